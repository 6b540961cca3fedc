/*
 * Lists stored procedures as rows of a system table. It picks either every database in the catalog
 * or only the named one. For each database it asks the metadata for its procedures and then for
 * each procedure's parameters, and it adds one row per procedure to a RowListResult. Metadata
 * failures are reported to the error listener, when one is set, and skipped rather than thrown.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.List;

final class ProcedureListProvider extends SystemTableProvider
{
    /**
     * One formatter is shared by all rows; it is reset with each procedure's name and parameters
     * just before that row is built.
     */
    private final ParamListFormatter params = new ParamListFormatter();

    public ProcedureListProvider(StandardSelect selectFrom, SqlNode where, GroupByItem[] groupBy) throws Exception
    {
        super(selectFrom, where, groupBy);
    }

    @Override
    public TypeInfo getProcedures() throws Exception
    {
        List<Row> list = new ArrayList<Row>();
        List<DatabaseEntry> dbList = catalog.databases;
        // A database name that is not found leaves the list empty, so the result has no rows
        // instead of failing.
        if (databaseName != null)
        {
            dbList = new ArrayList<DatabaseEntry>();
            DatabaseEntry database = catalog.findDatabase(databaseName);
            if (database != null)
            {
                dbList.add(database);
            }
        }

        for (DatabaseEntry database : dbList) {
            ProcedureInfo[] procedures = new ProcedureInfo[0];
            try
            {
                // If the lookup fails, procedures stays empty and this database adds no rows.
                procedures = database.metadata.getProcedures(null, null, null, false).toArray(procedures);
            }
            catch (Exception ex)
            {
                if (errorListener != null) {
                    errorListener.onError(0, tableName, StringUtil.getMessage(ex));
                }
            }

            int procedureCount = procedures.length;
            for (int k = 0; k < procedureCount; ++k)
            {
                ProcedureInfo procInfo = procedures[k];
                ProcedureParameterInfo[] procCols = new ProcedureParameterInfo[0];
                try
                {
                    // If the parameter lookup fails, the procedure is still listed, with an empty
                    // parameter list.
                    procCols = database.metadata.getProcedureParameters(null, null, procInfo.getName()).toArray(procCols);
                }
                catch (Exception ex)
                {
                    if (errorListener != null) {
                        errorListener.onError(0, tableName, StringUtil.getMessage(ex));
                    }
                }
                // Both setters must run before buildProcedureRow, which formats the parameter list
                // right away; the next iteration overwrites them.
                params.setProcedureName(procInfo.getName());
                params.setParameters(procCols);
                list.add(buildProcedureRow(database, procInfo, params));
            }
        }

        return new RowListResult(source, list, columns);
    }

    /**
     * Most columns are fixed strings. Only the database name, procedure name (used for both name
     * and specific_name), formatted parameter list and description come from the metadata. The
     * created and modified times are both formatted from the same inherited timestamp.
     */
    private Row buildProcedureRow(DatabaseEntry dbInfo, ProcedureInfo info, ParamListFormatter param) throws QueryException
    {
        Row row = RowFactory.create();
        row.set("db", dbInfo.name);
        row.set("name", info.getName());
        row.set("type", "PROCEDURE");
        row.set("specific_name", info.getName());
        row.set("language", "SQL");
        row.set("sql_data_access", "READS_SQL_DATA");
        row.set("is_deterministic", "NO");
        row.set("security_type", "DEFINER");
        row.set("param_list", param.format());
        row.set("body", "BEGIN \r\n END");
        row.set("definer", "admin@localhost");
        row.set("created", timestamp.format("yyyy-MM-dd HH:mm:ss"));
        row.set("modified", timestamp.format("yyyy-MM-dd HH:mm:ss"));
        row.set("returns", "");
        row.set("body_utf8", "BEGIN \r\n END");
        row.set("sql_mode", "STRICT_TRANS_TABLES,NO_AUTO_CREATE_USER,NO_ENGINE_SUBSTITUTION");
        row.set("comment", info.getDescription());
        row.set("character_set_client", "utf8");
        row.set("collation_connection", "utf8_general_ci");
        row.set("database_collation", "utf8_general_ci");
        return row;
    }
}
