package RaltaTor;

/** The SQL dialect of a database the provider writes to. */
public class SqlDialect {

	private static final SqlDialect SQLITE = new SqlDialect();

	public static SqlDialect get(String name) throws DriverException {
		if (!"Sqlite".equalsIgnoreCase(name)) {
			throw new DriverException("", Messages.format("Unknown SQL dialect: {0}.", new Object[] { name }));
		}
		return SQLITE;
	}

	/** The statement in the dialect; SQLite reads the provider's SQL (bracketed names, quoted strings, LIMIT) as it is. */
	public String translate(String sql) {
		return sql;
	}
}
