package RaltaTor;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.Collections;
import java.util.List;

/** The select list's constants, and the connection's functions of constants, evaluated once for each of the rows given. */
public class StaticRowResult extends TypeInfo {

	private final List rows;
	private final SelectClause select;
	private final ConnectionSettings config;
	private final ParameterSet params;
	private int row = -1;

	public StaticRowResult(List rows, SelectClause select, ConnectionSettings config, ParameterSet params) {
		this.rows = rows;
		this.select = select;
		this.config = config;
		this.params = params;
	}

	@Override
	public ColumnInfo[] getColumns() throws Exception {
		ColumnInfo[] columns = new ColumnInfo[select.getItems().size()];
		for (int i = 0; i < columns.length; i++) {
			Object value = evaluate(((ColumnNode) select.getItems().get(i)));
			// Each item is evaluated to find its type: 42 gives BIGINT, 1.5 gives DECIMAL, and
			// anything else gives VARCHAR.
			int type = value instanceof Long ? Types.BIGINT : value instanceof BigDecimal ? Types.DECIMAL : Types.VARCHAR;
			columns[i] = new ColumnInfo(null, select.getItems().get(i).getAlias(), type, false, Collections.<String, String>emptyMap());
		}
		return columns;
	}

	@Override
	public boolean next() {
		// row starts at -1, so three rows give true three times. The values are the same on every
		// row.
		return ++row < rows.size();
	}

	@Override
	public Object getValue(int index) throws Exception {
		return evaluate((ColumnNode) select.getItems().get(index));
	}

	private Object evaluate(SqlNode node) throws Exception {
		if (node instanceof ExcludedColumn) {
			return evaluate(((ExcludedColumn) node).getValue());
		}
		if (node instanceof ValueNode) {
			String value = ((ValueNode) node).getValue();
			if (((ValueNode) node).getKind() != ExpressionReader.ValueKind.NUMBER) {
				return value;
			}
			return value.contains(".") ? new BigDecimal(value) : Long.valueOf(value);
		}
		if (node instanceof ParameterExpression && params != null) {
			return params.find(((ParameterExpression) node).getName()).getValue();
		}
		CompositeColumn call = (CompositeColumn) node;
		String[] args = new String[call.getArguments().size()];
		for (int i = 0; i < args.length; i++) {
			Object value = evaluate(call.getArguments().get(i));
			// Null arguments stay null; all others pass as their text.
			args[i] = value == null ? null : value.toString();
		}
		if (config instanceof ProviderContext) {
			// Libraries are searched in order, and the first one that holds the name evaluates the
			// call.
			for (FunctionLibrary library : ((ProviderContext) config).getFunctionLibraries()) {
				if (library.containsKey(call.getName())) {
					return library.get(call.getName()).evaluate(args, new String[args.length]);
				}
			}
		}
		// Reached when no library has the function, or when the config isn't a ProviderContext.
		throw ErrorFactory.create("SqlException", "The function '{0}' is not supported.", new Object[] { call.getName() });
	}
}
