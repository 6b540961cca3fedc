package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/** A table-valued function of CROSS APPLY: turns its input, a column of the current row, into rows of items. */
public abstract class TableFunction {

	private final TypeInfo result;
	private final int index;
	private final TableSource source;
	private List<Object> items = new ArrayList<Object>();
	private int current;

	/** index: the result column holding the function's input. */
	protected TableFunction(TypeInfo result, int index, TableSource source) {
		this.result = result;
		this.index = index;
		this.source = source;
	}

	public boolean appliesTo(TableSource source) {
		return this.source == source;
	}

	public TableSource getSource() {
		return source;
	}

	/** Parses the current row's input; whether it gave any item. */
	public boolean load() throws Exception {
		Object input = result.getValue(index);
		items = input == null ? new ArrayList<Object>() : parse(input.toString());
		current = 0;
		return !items.isEmpty();
	}

	/** Moves to the next item; at the last one, back to the first and false. */
	public boolean next() {
		current = current + 1 < items.size() ? current + 1 : 0;
		return current > 0;
	}

	public Object read(ColumnDefinition column) throws Exception {
		return column.convert(read(items.get(current), column));
	}

	/** The function's argument after the input, as text, or the default when it is not given. */
	protected String argument(int position, String defaultValue) {
		List<SqlNode> args = source.getFunction().getArguments();
		return args.size() > position && args.get(position) instanceof ValueNode ? ((ValueNode) args.get(position)).getValue() : defaultValue;
	}

	/** The column's path, or its name when it has none. */
	protected static String pathOf(ColumnDefinition column) {
		return column.getPath() != null ? column.getPath() : column.getName();
	}

	protected abstract List<Object> parse(String input) throws Exception;

	protected abstract String read(Object item, ColumnDefinition column) throws Exception;
}
