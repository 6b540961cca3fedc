package RaltaTor;

import java.sql.SQLException;
import java.sql.Wrapper;

/** The driver's JDBC objects wrap nothing but themselves. */
public interface DriverWrapper extends Wrapper {

	@Override
	default <T> T unwrap(Class<T> iface) throws SQLException {
		// Only types this object implements can be unwrapped, as isWrapperFor reports; any other
		// type throws SQLException.
		if (iface.isInstance(this)) {
			return iface.cast(this);
		}
		throw new SQLException("Not a wrapper for " + iface.getName());
	}

	@Override
	default boolean isWrapperFor(Class<?> iface) {
		return iface.isInstance(this);
	}
}
