package RaltaTor;

import java.sql.Connection;
import java.sql.SQLException;

/** A connection to a database that the driver writes to: the cache or a replication destination. */
public interface ConnectionInfo {

	Connection getConnection() throws SQLException;
}
