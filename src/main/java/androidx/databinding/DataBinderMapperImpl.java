package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name; the build writes it for each app. It merges the
 * app's own mapper, ir.quadebex.android.DataBinderMapperImpl, and through it the base adapters'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ir.quadebex.android.DataBinderMapperImpl());
  }
}
