/*
 * Answers a query command and the schema lookups of tables, procedures, columns, keys, foreign
 * keys and privileges, each for a catalog, schema and object name. It also describes a query's
 * result, with metadata or with empty metadata, and releases what the handler holds.
 */
package RaltaTor;

/** What answers a query and the schema's metadata. */
public interface QueryHandler {

    TypeInfo execute(QueryCommand query) throws Exception;

    SchemaObjectInfo[] getTables(String catalog, String schema, String table) throws Exception;

    SchemaObjectInfo[] getProcedures(String catalog, String schema, String procedure) throws Exception;

    ColumnDefinition[] getTableColumns(String catalog, String schema, String table) throws Exception;

    KeyInfo[] getTableKeys(String catalog, String schema, String table) throws Exception;

    ForeignKeyInfo[] getForeignKeys(String catalog, String schema, String table) throws Exception;

    PrivilegeInfo[] getTablePrivileges(String catalog, String schema, String table) throws Exception;

    MetaDataInfo getMetaData(QueryCommand query) throws Exception;

    MetaDataInfo getEmptyMetaData(QueryCommand query) throws Exception;

    void releaseResources() throws Exception;
}
