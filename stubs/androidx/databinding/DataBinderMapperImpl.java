/*
 * Stand-in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler
 * generates into every app: the entry mapper of DataBindingUtil, made of the app's own mapper
 * com.lanbebex.steel.DataBinderMapperImpl and the mappers that one depends on.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lanbebex.steel.DataBinderMapperImpl());
    }
}
