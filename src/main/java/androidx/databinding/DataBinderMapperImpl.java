/*
 * Merges the two app-level binding mappers so that DataBindingUtil can find the generated binding
 * class for a layout of either; a lookup asks each added mapper in turn.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name; the build writes it for each app. It merges the
 * app's own mappers, ir.quadebex.android.DataBinderMapperImpl (version 3.7) and
 * ir.zennetro.mybook.DataBinderMapperImpl (version 10), and through them the base adapters'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ir.quadebex.android.DataBinderMapperImpl());
    addMapper(new ir.zennetro.mybook.DataBinderMapperImpl());
  }
}
