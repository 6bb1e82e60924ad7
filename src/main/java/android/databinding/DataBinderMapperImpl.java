package android.databinding;

/**
 * The mapper DataBindingUtil creates: it serves the app's layouts through the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galveno.portal.DataBinderMapperImpl());
    }
}
