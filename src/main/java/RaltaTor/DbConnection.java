package RaltaTor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/** The cache database: a SQLite file (CacheLocation) or a JDBC URL (CacheConnection). */
public class DbConnection implements ConnectionInfo {

	private final String url;
	private final Object lock = new Object();
	private Connection connection;
	private TableReference running;

	public DbConnection(String location) {
		this.url = location.startsWith("jdbc:") ? location : "jdbc:sqlite:" + location;
	}

	@Override
	public synchronized Connection getConnection() throws SQLException {
		if (connection == null || connection.isClosed()) {
			connection = DriverManager.getConnection(url);
		}
		return connection;
	}

	public synchronized void close() throws SQLException {
		if (connection != null) {
			connection.close();
		}
	}

	public Object getLock() {
		return lock;
	}

	/** Marks the statement on the target as the one running on the database, until endStatement. */
	public void beginStatement(TableReference target) {
		running = target;
	}

	public void endStatement(TableReference target) {
		running = null;
	}

	public String render(SelectStatement statement) {
		return statement.toSqlString();
	}
}
