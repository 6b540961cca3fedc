/*
 * Reports whether a platform feature is available and converts between strings and UTF-8 bytes.
 */
package RaltaTor;

import java.nio.charset.StandardCharsets;

class PlatformUtil
{
	/**
	 * Read once at class load; the vendor check ignores case.
	 */
	private static final boolean ANDROID = System.getProperty("java.vendor", "").toLowerCase().contains("android");

	public static boolean isAvailable(int feature)
	{
		// Only AUTO_DETECT on Android is reported as unavailable.
		return !(ANDROID && feature == Platform.AUTO_DETECT);
	}

	public static byte[] toBytes(String text)
	{
		return text.getBytes(StandardCharsets.UTF_8);
	}

	public static String toText(byte[] bytes)
	{
		// Null bytes give the empty string.
		return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
	}
}
