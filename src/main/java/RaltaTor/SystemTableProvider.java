package RaltaTor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A system table listed from the databases of a catalog: the columns the select names (all when it names none),
 * narrowed to the database that WHERE db = '...' names.
 */
abstract class SystemTableProvider {

	protected final StandardSelect source;
	protected final String tableName;
	protected final String databaseName;
	protected final ColumnInfo[] columns;
	protected final LogDateInfo timestamp = LogDateInfo.now();
	DatabaseCatalog catalog = new DatabaseCatalog();
	ErrorListener errorListener;

	protected SystemTableProvider(StandardSelect source, SqlNode where, GroupByItem[] groupBy) {
		this.source = source;
		this.tableName = source.getTableName();
		ValueExpression db = ConditionHelper.findValue(where, "db", true);
		this.databaseName = db instanceof ValueNode ? ((ValueNode) db).getValue() : null;
		List<ColumnInfo> named = new ArrayList<ColumnInfo>();
		for (ColumnNode column : source.getColumns()) {
			if (!(column instanceof AllColumns)) {
				named.add(new ColumnInfo(tableName, column.getName(), Types.VARCHAR, false, new HashMap<String, String>()));
			}
		}
		this.columns = named.isEmpty() ? null : named.toArray(new ColumnInfo[0]);
	}

	public abstract TypeInfo getProcedures() throws Exception;
}
