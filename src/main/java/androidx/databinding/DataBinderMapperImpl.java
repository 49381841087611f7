package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads: the app's mapper, whose dependencies bring in
 * the library mappers (data binding's annotation processor would generate it).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ellevan.novelame.DataBinderMapperImpl());
    }
}
