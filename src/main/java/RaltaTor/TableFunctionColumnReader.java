/*
 * Exposes one WITH column of a table function as a result column: getColumn describes it under the
 * source's alias with the given ordinal, and read converts the function's current item, so the
 * function must already be loaded and positioned.
 */
package RaltaTor;

import java.util.Collections;

/** Reads a WITH column of a table-valued function from its current item. */
public class TableFunctionColumnReader implements ColumnReader {

	private final int ordinal;
	private final TableFunction function;
	private final ColumnDefinition definition;
	private final String name;

	public TableFunctionColumnReader(int ordinal, TableFunction function, ColumnDefinition definition, String name) {
		this.ordinal = ordinal;
		this.function = function;
		this.definition = definition;
		this.name = name;
	}

	@Override
	public ColumnInfo getColumn(TypeInfo result) {
		ColumnInfo column = new ColumnInfo(function.getSource().getAlias(), name, definition.getDataType(), false, Collections.<String, String>emptyMap());
		column.ordinal = ordinal;
		return column;
	}

	@Override
	public Object read(TypeInfo result) throws Exception {
		return function.read(definition);
	}
}
