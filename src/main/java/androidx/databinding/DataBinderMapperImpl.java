package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name (the data-binding build step makes it in an app):
 * it hands each layout to the app's own mapper, com.app.sugarcosmetics.DataBinderMapperImpl, which
 * brings in the library modules' mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.app.sugarcosmetics.DataBinderMapperImpl());
    }
}
