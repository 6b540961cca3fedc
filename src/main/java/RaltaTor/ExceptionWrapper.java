package RaltaTor;

import java.sql.SQLException;

final class ExceptionWrapper {

	/** The error as the driver reports it: an SQLException as it is, any other with its message. */
	static Exception wrap(Exception e) {
		return e instanceof SQLException ? e : new DriverException("", StringUtil.getMessage(e), e);
	}
}
