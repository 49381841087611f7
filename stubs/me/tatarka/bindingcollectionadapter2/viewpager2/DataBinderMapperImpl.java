// Stand-in for the binding mapper of bindingcollectionadapter-viewpager2, which no registry
// serves: like the other unserved library's mapper, it maps no layouts of its own.
package me.tatarka.bindingcollectionadapter2.viewpager2;

public class DataBinderMapperImpl extends com.chad.library.DataBinderMapperImpl {
}
