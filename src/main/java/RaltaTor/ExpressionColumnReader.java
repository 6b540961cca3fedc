package RaltaTor;

import java.sql.Types;
import java.util.Collections;

/** Reads a column the query's result doesn't hold: its expression's value, which depends on no row. */
public class ExpressionColumnReader implements ColumnReader {

	private final SelectColumn column;

	public ExpressionColumnReader(SelectColumn column) {
		this.column = column;
	}

	@Override
	public ColumnInfo getColumn(TypeInfo result) {
		return new ColumnInfo(null, column.getAlias(), Types.VARCHAR, false, Collections.<String, String>emptyMap());
	}

	@Override
	public Object read(TypeInfo result) throws Exception {
		return column.getExpression() == null ? null : column.getExpression().evaluate().getString(null);
	}
}
