package RaltaTor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** A parsed statement as the query layers pass it on: its select, its FROM source, copies and rewrites. */
public class ParsedQuery extends SqlQuery {

	public ParsedQuery(SqlStatement statement) {
		super(statement);
	}

	public static ParsedQuery parse(String sql) throws Exception {
		return new ParsedQuery(SqlParser.parse(sql));
	}

	public SelectClause getSelect() {
		return getStatement() instanceof SelectClause ? (SelectClause) getStatement() : null;
	}

	public TableSource getFrom() {
		return getSelect() == null ? null : getSelect().getFrom();
	}

	/** The statement's text; a rewritten statement is written out from its parts. */
	@Override
	public String getText() {
		return getStatement().getSql() != null ? getStatement().getSql() : SqlFormatter.getInstance().formatStatement(getStatement());
	}

	/** A copy whose select list can be changed without changing this one's. */
	@Override
	public Object clone() throws CloneNotSupportedException {
		SqlStatement copy = (SqlStatement) getStatement().clone();
		copy.columns = new ColumnList<ColumnNode>();
		copy.columns.addAll(getStatement().getColumns());
		return new ParsedQuery(copy);
	}

	/** Applies the options to the statement; FixUniqueAlias numbers the repeats of a column label. */
	public void rewrite(Map<RewriteOption, Object> options, RewriteContext context) {
		getStatement().sql = null;
		if (!Boolean.TRUE.equals(options.get(RewriteOption.FixUniqueAlias))) {
			return;
		}
		Set<String> labels = new HashSet<String>();
		for (ColumnNode column : getStatement().getColumns()) {
			String label = column.getAlias();
			for (int n = 1; !(column instanceof StarItem) && !labels.add(label.toLowerCase()); n++) {
				label = column.getAlias() + n;
			}
			if (!label.equals(column.getAlias())) {
				column.setAlias(label);
			}
		}
	}
}
