package RaltaTor;

/** An error of a query's layers, named by the context it arose in. */
public class QueryException extends DriverException {

	public QueryException(String code, String message, Throwable cause) {
		super(code, message, cause);
	}
}
