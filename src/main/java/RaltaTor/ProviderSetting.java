/*
 * Gives the Setting constants that AbstractQueryStatement reads as fields of one interface, so
 * implementers can write PagingMode instead of Setting.PagingMode.
 */
package RaltaTor;

/** The settings AbstractQueryStatement reads, as Setting's constants. */
public interface ProviderSetting {
    Setting SupportsMultipleSchemas = Setting.SupportsMultipleSchemas;
    Setting QuerySlicer = Setting.QuerySlicer;
    Setting UseNewResultSetPolicy = Setting.UseNewResultSetPolicy;
    Setting ADOOpsFullColumnNameForJoins = Setting.ADOOpsFullColumnNameForJoins;
    Setting ADOOpsTableAliasAsPrefix = Setting.ADOOpsTableAliasAsPrefix;
    Setting UseNewHttpApi = Setting.UseNewHttpApi;
    Setting PagingMode = Setting.PagingMode;
    Setting ClientPagingMode = Setting.ClientPagingMode;
    Setting ParallelLevel = Setting.ParallelLevel;
}
