package RaltaTor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Writes the values of a statement's bound @parameters into its SQL text as literals. */
class ParameterInliner {

	/** String literals and bracketed names, which hold no parameters, and the @names (group 1). */
	static final Pattern PARAMETERS = Pattern.compile("'(?:[^']|'')*'|\\[[^\\]]*\\]|(@\\w+)");

	private final DriverConnection connection;
	private final ParameterCollection parameters;

	ParameterInliner(DriverConnection connection, ParameterCollection parameters) {
		this.connection = connection;
		this.parameters = parameters;
	}

	/** Whether any @parameter of the statement was bound and written in. */
	boolean inline(SqlStatement statement) {
		Matcher m = PARAMETERS.matcher(statement.getSql());
		StringBuffer sql = new StringBuffer();
		boolean inlined = false;
		while (m.find()) {
			Parameter p = m.group(1) == null ? null : parameters.find(m.group(1));
			m.appendReplacement(sql, Matcher.quoteReplacement(p == null ? m.group() : literal(p.getValue())));
			inlined |= p != null;
		}
		m.appendTail(sql);
		if (inlined) {
			statement.sql = sql.toString();
			connection.log("Inlined parameters: " + statement.sql, 3);
		}
		return inlined;
	}

	private static String literal(Object value) {
		if (value == null) {
			return "NULL";
		}
		return value instanceof Number ? value.toString() : "'" + value.toString().replace("'", "''") + "'";
	}
}
