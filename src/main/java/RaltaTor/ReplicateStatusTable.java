/*
 * Keeps replication status in a database table with one row per replicated table, keyed by
 * TableName. A prototype's create returns an instance bound to a source, connection, table and
 * context. ensureTable creates the table, and lookup reads the row for a query's table. getValue
 * turns a field name into either a value from that row or an id or name derived from the source
 * and query. The index constants are positions in the row values and follow the order of the
 * columns array.
 */
package RaltaTor;

import java.sql.Types;

class ReplicateStatusTable extends StatusTable
{
    private static final int TABLE_NAME_INDEX = 0;
    private static final int LAST_MOD_TIME_INDEX = 1;
    private static final int LAST_RUN_TIME_INDEX = 2;
    private static final int STATUS_INDEX = 3;
    private static final int INFO_INDEX = 4;

    private ReplicateSource source;
    private ConnectionInfo connection;
    private TableInfo table;
    private ReplicateContext context;

    /**
     * Five columns, in the order the SELECT lists them and the row values come back; Status holds
     * one character and Info up to 4000.
     */
    private static ColumnInfo[] columns =
    {  
	    new ColumnInfo(1, "", "", "", "", "TableName", null, Types.VARCHAR, 250, -1, -1, false, false, false, true, true, false, false, null, null, null),

	    new ColumnInfo(2, "", "", "", "", "LastModTime", null, Types.TIMESTAMP, 20, -1, -1, false, false, false, true, true, false, false, null, null, null),

	    new ColumnInfo(3, "", "", "", "", "LastRunTime", null, Types.TIMESTAMP, 20, -1, -1, false, false, false, true, true, false, false, null, null, null),

	    new ColumnInfo(4, "", "", "", "", "Status", null, Types.VARCHAR, 1, -1, -1, false, false, false, true, true, false, false, null, null, null),
	
	    new ColumnInfo(5, "", "", "", "", "Info", null, Types.VARCHAR, 4000, -1, -1, false, false, false, true, true, false, false, null, null, null),
    };

    @Override
    public boolean isActive()
    {
	    // True only when the registry's current status table is of this class.
	    return StatusTableRegistry.getCurrent() instanceof ReplicateStatusTable;
    }

    @Override
    public boolean matchesColumns(ColumnInfo[] expectedColumns) 
    {
	    return columnsEqual(columns, expectedColumns);
    }

    @Override
    public StatusTable create(ReplicateSource source, ConnectionInfo connection, TableInfo table, ReplicateContext context) 
    {
	    // Returns a new bound instance, leaving the prototype unbound.
	    ReplicateStatusTable statusTable = new ReplicateStatusTable();
	    statusTable.source = source;
	    statusTable.connection = connection;
	    statusTable.table = table;
	    statusTable.context = context;
	    return statusTable;
    }

    @Override
    public void ensureTable() throws Exception 
    {
	    SchemaHelper.createTable(this.connection, this.table, false);
    }

    @Override
    public StatusRows lookup(SqlQuery query, String sourceName, String destinationName) throws Exception 
    {
	    // The status table's name goes into the SQL text, while the replicated table's name is
	    // bound as @p1; a missing row gives null rather than empty rows.
	    String sql = StringUtil.format("SELECT {0} FROM {1} WHERE TableName = @p1", new String[]{joinColumnNames(columns), this.table.getName()});
	    ParameterCollection params = new ParameterCollection();
	    params.add(new Param("@p1", Types.VARCHAR, query.getTable().getName()));
	    Object[] row = selectRow(this.connection, sql, params);
	
	    if (row != null)
	    {
	        StatusRows rows = new StatusRows(columns, row);
	        rows.setStatusTable(this);
	        rows.setQuery(query);
	        return rows;
	    } 
	    else 
	    {
	        return null;
	    }
    }

    @Override
    public Object getValue(String field, StatusRows rows) throws Exception 
    {
	    // _id joins the resolved id with the source and destination names. Row-backed fields are
	    // read by index, AffectedRows is parsed from Info, Other gives null, and any other name
	    // throws.
	    if (field.equals("_id")) 
	    {
	        String sourceName = ReplicateUtil.getSourceName(this.source);
	        String destinationName = ReplicateUtil.getDestinationName(this.source);
	        return ReplicateUtil.buildId(resolveId(rows.getQuery()), sourceName, destinationName);
	    } 
	    else if (field.equals("ReplicateId")) 
	    {
	        return resolveId(rows.getQuery());
	    } 
	    else if (field.equals("Source")) 
	    {
	        return ReplicateUtil.getSourceName(this.source);
	    } 
	    else if (field.equals("Destination")) 
	    {
	        return ReplicateUtil.getDestinationName(this.source);
	    } 
	    else if (field.equals("Query")) 
	    {
	        return toSql(rows.getQuery());
	    } 
	    else if (field.equals("LastModTime")) 
	    {
	        return rows.values[LAST_MOD_TIME_INDEX];
	    } 
	    else if (field.equals("LastRunTime")) 
	    {
	        return rows.values[LAST_RUN_TIME_INDEX];
	    } 
	    else if (field.equals("Status")) 
	    {
	        return rows.values[STATUS_INDEX];
	    } 
	    else if (field.equals("Info")) 
	    {
	        return rows.values[INFO_INDEX];
	    } 
	    else if (field.equals("AffectedRows")) 
	    {
	        return parseRecordsAffected((String)rows.values[INFO_INDEX]);
	    } 
	    else 
	    {
            if (field.equals("Other")) 
            {
                return null;
            } 
            else 
            {
                throw new Exception("Unknown status table field.");
            }
	    }
    }

    /**
     * Converts the text after "Records affected: " with StringUtil.toInt, falling back to 0. "...
     * Records affected: 42" gives 42; null info or a missing marker gives 0.
     */
    private static int parseRecordsAffected(String info) throws Exception 
    {
	    int affected = 0;
        
        if (info != null) 
        {
            String marker = "Records affected: ";
            int index = info.indexOf(marker);
            if (index > -1) 
            {
                affected = StringUtil.toInt(info.substring(index + marker.length()), 0);
            }
        }
        return affected;
    }

    private static String toSql(SqlQuery query) throws Exception 
    {
	    // The clone is rendered with an empty clause list, so the stored Query text omits clauses
	    // while the caller's query keeps them.
	    SqlQuery copy = (SqlQuery)query.clone();
	    copy.setClauses(new ClauseList<Clause>());
	    return ReplicateUtil.toText(ReplicateUtil.buildStatement(copy));
    }

    private static String resolveId(SqlQuery query) throws Exception 
    {
	    // An explicit identifier wins. Without one, the id is computed from a clause-free clone,
	    // so queries that differ only in clauses share an id.
	    String id = ReplicateUtil.toText(query.getIdentifier());
	
	    if (id == null) 
	    {
            SqlQuery copy = (SqlQuery)query.clone();
            copy.setClauses(new ClauseList<Clause>());
            id = ReplicateUtil.computeId(copy);
	    }
	return id;
    }
}
