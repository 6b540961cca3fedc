/*
 * Filters and sorts a fixed row list once, at construction, and then reads it forward. The WHERE
 * tree is walked by matches, which uses compare for every ordering and equality test; the same
 * compare drives the ORDER BY comparator, so filtering and sorting agree on how text and numbers
 * relate.
 */
package RaltaTor;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * A system table's rows that meet the select's WHERE, in the order of its ORDER BY, read through its columns
 * (without them, every column of the rows) up to the select's LIMIT. Text compares whatever its case, as
 * names do, and numbers as numbers.
 */
public class RowListResult extends TypeInfo implements ResultReader {

	private static final ValueConverter CONVERTER = new ValueConverter();
	private final List<? extends MetadataRow> rows;
	private final ColumnInfo[] columns;
	private final int limit;
	private int position = -1;

	public RowListResult(SelectStatement source, List<? extends MetadataRow> rows, ColumnInfo[] columns) {
		this.rows = select(source, rows);
		this.limit = source.getLimit();
		if (columns == null) {
			// Default columns come from the first row passed in, before filtering, and are all
			// VARCHAR; with no rows there are no columns.
			String[] names = rows.isEmpty() ? new String[0] : ((ResultRow) rows.get(0)).getColumnNames();
			columns = new ColumnInfo[names.length];
			for (int i = 0; i < names.length; i++) {
				columns[i] = new ColumnInfo(source.getTableName(), names[i], Types.VARCHAR, false, new HashMap<String, String>());
			}
		}
		this.columns = columns;
	}

	private static List<? extends MetadataRow> select(SelectStatement source, List<? extends MetadataRow> rows) {
		List<MetadataRow> result = new ArrayList<MetadataRow>();
		for (MetadataRow row : rows) {
			if (source.getWhere() == null || matches(row, source.getWhere())) {
				result.add(row);
			}
		}
		// The chain starts from an always-equal comparator, so with no ORDER BY the stable sort
		// keeps the input order; each item breaks ties left by the one before.
		Comparator<MetadataRow> order = (a, b) -> 0;
		for (SelectStatement.OrderItem item : source.getOrderBy()) {
			Comparator<MetadataRow> column = (a, b) -> compare(a.getValue(item.column.getName()), b.getValue(item.column.getName()));
			order = order.thenComparing(item.descending ? column.reversed() : column);
		}
		result.sort(order);
		return result;
	}

	/** Whether the row meets the condition; a comparison with what isn't a value (a parameter, say) keeps it. */
	private static boolean matches(MetadataRow row, SqlNode condition) {
		if (condition instanceof LogicalExpression) {
			LogicalExpression logical = (LogicalExpression) condition;
			// And and Or evaluate the right side only when the left doesn't decide the result.
			boolean left = matches(row, logical.getLeft());
			return logical.getOperator() == LogicalOperator.And ? left && matches(row, logical.getRight()) : left || matches(row, logical.getRight());
		}
		if (condition instanceof NotExpression) {
			return !matches(row, ((NotExpression) condition).getOperand());
		}
		// Any other node, or a comparison whose left side isn't a column, keeps the row.
		if (!(condition instanceof Comparison) || !(((Comparison) condition).getLeft() instanceof ColumnReference)) {
			return true;
		}
		Comparison comparison = (Comparison) condition;
		String value = row.getValue(((ColumnReference) comparison.getLeft()).getName());
		// A value list works as IN: the row matches when its value equals any listed value, and a
		// null value never matches.
		if (comparison.getRight() instanceof ValueList) {
			boolean found = false;
			for (ValueNode item : ((ValueList) comparison.getRight()).getValues()) {
				found |= value != null && compare(value, item.getValue()) == 0;
			}
			return found;
		}
		if (!(comparison.getRight() instanceof ValueNode)) {
			return true;
		}
		String other = ((ValueNode) comparison.getRight()).getValue();
		switch (comparison.getOperator()) {
			// IS and IS NOT only test whether the row holds a value, whatever the right side is.
			case IS: return value == null;
			case IS_NOT: return value != null;
			case LIKE: return value != null && LikeMatcher.matches(value, StringUtil.toLikePattern(other));
			default: break;
		}
		// For the ordering operators a missing value on either side rejects the row; the last
		// case, for any remaining operator, is less-or-equal.
		if (value == null || other == null) {
			return false;
		}
		int c = compare(value, other);
		switch (comparison.getOperator()) {
			case EQUAL: return c == 0;
			case NOT_EQUAL: return c != 0;
			case BIGGER: return c > 0;
			case BIGGER_EQUAL: return c >= 0;
			case SMALLER: return c < 0;
			default: return c <= 0;
		}
	}

	private static int compare(String a, String b) {
		if (a == null || b == null) {
			// Null sorts before any value and equals null.
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		try {
			// Both sides parse as decimals when they can: 10 sorts after 9 though as text it would
			// come first, and 2.0 equals 2 because compareTo ignores scale; one non-number sends
			// both to the case-insensitive text compare.
			return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim()));
		}
		catch (NumberFormatException ex) {
			return a.compareToIgnoreCase(b);
		}
	}

	@Override
	public ColumnInfo[] getColumns() {
		return columns;
	}

	@Override
	public boolean next() {
		// The limit counts rows from the start of the filtered list; negative means none.
		if (position + 1 >= rows.size() || (limit >= 0 && position + 1 >= limit)) {
			return false;
		}
		position++;
		return true;
	}

	/** The name of the rows' value that column index shows. */
	protected String getSourceName(int index) {
		return columns[index].getName();
	}

	@Override
	public Object getValue(int index, int sqlType) {
		return CONVERTER.convert(rows.get(position).getValue(getSourceName(index)), sqlType);
	}

	@Override
	public void close() {
		// Moving past the last row makes every later next return false.
		position = rows.size();
	}
}
