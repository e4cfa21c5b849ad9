package androidx.databinding;

/**
 * The app's entry mapper, which the data-binding compiler generates beside BR and
 * com.lanbebex.steel.DataBinderMapperImpl: DataBindingUtil asks it for every binding, and it
 * hands on to the app's mapper and the mappers that one depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.lanbebex.steel.DataBinderMapperImpl());
    }
}
