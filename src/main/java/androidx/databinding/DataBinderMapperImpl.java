package androidx.databinding;

/**
 * The mapper DataBindingUtil creates at class load: it merges this app's layout mapper (which in
 * turn brings in the baseAdapters mapper through collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cyvolin.ofblepen.aipen.DataBinderMapperImpl());
  }
}
