/*
 * execute does all the work and must run before getColumns, next or getValue. It reads the source
 * rows, copies them into a new in-memory SQLite connection, registers that connection with the
 * model's transaction scope and the context's functions, then runs the command against it. next
 * and getValue walk the ResultSet it keeps, and close closes the SQLite connection.
 */
package RaltaTor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A query evaluated over the rows its data source returns: the rows go into an in-memory SQLite table of the
 * statement's table name, the context's SQL functions become SQLite functions, and SQLite runs the statement.
 */
public class EngineResultSet extends TypeInfo {

    private final ProviderContext context;
    private final ExecModel model;
    private Connection connection;
    private ResultSet rows;
    private ColumnInfo[] columns;

    public EngineResultSet(ProviderContext context, ExecModel model) {
        this.context = context;
        this.model = model;
    }

    public void execute(QueryStatement command, ParameterCollection params, int pageNumber, QueryProcessor manager, QueryOptions options, TableInfo dataView) throws Exception {
        // The source query comes from the processor and runs through the model's data access for
        // the requested page.
        TypeInfo source = model.getDataAccess().executeQuery(new Command(manager.getSourceQuery(), 1), params, pageNumber);
        ColumnInfo[] sourceColumns = source.getColumns();
        connection = DriverManager.getConnection("jdbc:sqlite::memory:");
        model.getTransactionScope().add(connection);
        // The date fixer is registered before the table is created, because date and timestamp
        // columns name its collation.
        DateFieldFixer.register(connection);
        if (context != null) {
            for (FunctionLibrary library : context.getFunctionLibraries()) {
                for (Map.Entry<String, FunctionEvaluator> function : library.entrySet()) {
                    register(function.getKey(), function.getValue());
                }
            }
        }
        // The table takes the command's own table name, so the command's FROM clause resolves to
        // these copied rows without rewriting.
        StringBuilder create = new StringBuilder("CREATE TABLE ").append(SqlFormatter.quote(command.getTableName())).append(" (");
        StringBuilder insert = new StringBuilder("INSERT INTO ").append(SqlFormatter.quote(command.getTableName())).append(" VALUES (");
        List<String> keys = new ArrayList<String>();
        List<String> deleteKeys = new ArrayList<String>();
        for (int i = 0; i < sourceColumns.length; i++) {
            create.append(i > 0 ? ", " : "").append(SqlFormatter.quote(sourceColumns[i].getName()));
            if (sourceColumns[i].getDataType() == Types.DATE || sourceColumns[i].getDataType() == Types.TIMESTAMP) {
                create.append(" COLLATE ").append(DateFieldFixer.COLLATION);
            }
            insert.append(i > 0 ? ", ?" : "?");
            if (sourceColumns[i].isKey()) {
                keys.add(sourceColumns[i].getName());
            }
            // Columns marked other:isdeletekey, when any exist, replace the key columns as the set
            // used for FOR UPDATE.
            if (StringUtil.toBoolean(sourceColumns[i].getProperty("other:isdeletekey"), false)) {
                deleteKeys.add(sourceColumns[i].getName());
            }
        }
        if (!deleteKeys.isEmpty()) {
            keys = deleteKeys;
        }
        connection.createStatement().execute(create.append(')').toString());
        try (PreparedStatement ps = connection.prepareStatement(insert.append(')').toString())) {
            while (source.next()) {
                for (int i = 0; i < sourceColumns.length; i++) {
                    Object value = source.getValue(i);
                    // Numbers, strings and nulls are stored as they are; any other value, such as
                    // a date, is stored as its toString text.
                    ps.setObject(i + 1, value == null || value instanceof Number || value instanceof String ? value : value.toString());
                }
                ps.executeUpdate();
            }
        } finally {
            source.close();
        }
        // For SELECT ... FOR UPDATE, a table wildcard is narrowed to the key columns, so only
        // those come back.
        if (command instanceof SelectStatement && ((SelectStatement) command).isForUpdate() && !keys.isEmpty()) {
            for (ColumnNode column : command.getColumns()) {
                if (column instanceof TableWildcard) {
                    ((TableWildcard) column).setColumns(keys);
                }
            }
        }
        List<String> names = new ArrayList<String>();
        SqlNode where = command.where;
        // The engine's WHERE is swapped in only while the SQL text is formatted, and then the
        // command's own WHERE is put back.
        command.where = manager.getEngineWhere();
        PreparedStatement ps = connection.prepareStatement(SqlFormatter.getInstance().formatStatement(command, names));
        command.where = where;
        // names lists the parameters in placeholder order, and each is looked up by name; any
        // missing value, or a null collection, fails before the query runs.
        for (int i = 0; i < names.size(); i++) {
            Parameter param = params == null ? null : params.find(names.get(i));
            if (param == null) {
                throw new Exception("No value given for parameter @" + names.get(i));
            }
            ps.setObject(i + 1, param.getValue());
        }
        rows = ps.executeQuery();
        ResultSetMetaData meta = rows.getMetaData();
        columns = new ColumnInfo[meta.getColumnCount()];
        // A result column whose label matches a source column ignoring case reuses that column's
        // info (the last match wins). Computed columns get new info with SQLite's reported type.
        for (int i = 0; i < columns.length; i++) {
            String label = meta.getColumnLabel(i + 1);
            for (ColumnInfo c : sourceColumns) {
                if (c.getName().equalsIgnoreCase(label)) {
                    columns[i] = c;
                }
            }
            if (columns[i] == null) {
                columns[i] = new ColumnInfo(command.getTableName(), label, meta.getColumnType(i + 1), false, Collections.<String, String>emptyMap());
            }
        }
    }

    private void register(String name, final FunctionEvaluator evaluator) throws SQLException {
        org.sqlite.Function.create(connection, name, new org.sqlite.Function() {
            @Override
            protected void xFunc() throws SQLException {
                // Arguments are read as text, so numeric arguments reach the evaluator as strings.
                String[] args = new String[args()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = value_text(i);
                }
                String value;
                try {
                    value = evaluator.evaluate(args, new String[args.length]);
                } catch (Exception e) {
                    throw new SQLException(e.getMessage(), e);
                }
                if (value == null) {
                    result();
                } else if (value.matches("-?\\d{1,18}")) {
                    result(Long.parseLong(value));
                } else if (value.matches("-?\\d+\\.\\d+")) {
                    result(Double.parseDouble(value));
                } else {
                    result(value);
                }
            }
        });
    }

    @Override
    public ColumnInfo[] getColumns() {
        return columns;
    }

    @Override
    public boolean next() throws Exception {
        return rows.next();
    }

    @Override
    public Object getValue(int index) throws Exception {
        // Callers index columns from 0, and JDBC from 1.
        return rows.getObject(index + 1);
    }

    @Override
    public void close() throws Exception {
        connection.close();
    }
}
