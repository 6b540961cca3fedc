/*
 * Gives an exception's description as StringUtil.getMessage derives it.
 */
package RaltaTor;

public final class ErrorFormatter {

	private ErrorFormatter() {
	}

	public static String describe(Exception ex) {
		return StringUtil.getMessage(ex);
	}
}
