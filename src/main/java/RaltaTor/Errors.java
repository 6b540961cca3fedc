/*
 * Builds a DriverException whose code is the integer code as decimal text.
 */
package RaltaTor;

public final class Errors {

	private Errors() {
	}

	public static DriverException create(int code, String message) {
		return new DriverException(String.valueOf(code), message);
	}
}
