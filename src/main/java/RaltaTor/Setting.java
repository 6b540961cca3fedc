package RaltaTor;

/** Settings read by name from the connection properties, or from the process-wide GlobalSettings. */
public enum Setting {
    PageSizeValueSource, FixedPageSize, SupportsMultipleSchemas, QuerySlicer, UseNewResultSetPolicy, ADOOpsFullColumnNameForJoins,
    ADOOpsTableAliasAsPrefix, UseNewHttpApi, PagingMode, ClientPagingMode, ParallelLevel,
    PreferredDateFormats
}
