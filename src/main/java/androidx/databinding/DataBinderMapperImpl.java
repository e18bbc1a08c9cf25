package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: it merges the app's mapper (data binding's
 * code generator writes this class for each app).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new vip.qnjx.v.DataBinderMapperImpl());
    }
}
