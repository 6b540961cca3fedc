package RaltaTor;

/**
 * Stand-in for the product's licence manager. There is no licence here: every answer says so,
 * and nothing passes it.
 */
public class LicenseManager {

	public static String getLicenseDesc() {
		return "No license found.";
	}

	public static String getSerialNumber(boolean[] trial, boolean[] expired, int[] daysLeft) throws Exception {
		throw new Exception("No license found.");
	}

	public static Telemetry getTelemetryInstance() {
		return new Telemetry();
	}
}
