package androidx.databinding;

/**
 * DataBindingUtil's static initializer instantiates androidx.databinding.DataBinderMapperImpl, which
 * the data binding compiler normally generates in the app; without a compiler the app supplies it.
 * The app's mapper names the mappers of its library modules (collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pelvavo.novel.DataBinderMapperImpl());
    }
}
