/*
 * Maps the platform library's one data-bound layout to its binding class for the data binding
 * runtime. Each lookup matches a single layout id, tag or variable id, and gives null or 0 for
 * anything else.
 */
package com.dravano.platform;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravano.platform.databinding.CwBrowseActivityBinding;

/**
 * Binding mapper of the platform library: cw_browse_activity to CwBrowseActivityBinding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.cw_browse_activity) {
            return new CwBrowseActivityBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The array form serves layouts with several root views. Only an array of exactly one view
        // is accepted, and that view is passed on to the single-view form; a null or longer array
        // gives null.
        return views == null || views.length != 1 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // The tag "layout/cw_browse_activity_0" gives the layout id; any other tag gives 0.
        return "layout/cw_browse_activity_0".equals(tag) ? R.layout.cw_browse_activity : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 1 gives "viewModel", id 0 gives "_all", and any other id gives null.
        return localId == BR.viewModel ? "viewModel" : localId == BR._all ? "_all" : null;
    }
}
