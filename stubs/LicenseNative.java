package RaltaTor;

/**
 * Stand-in for the licence library's native part: it has no node to report.
 */
public class LicenseNative {

	public static String LIC_GETNODEID() {
		return "";
	}
}
