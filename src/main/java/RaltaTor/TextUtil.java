/*
 * Static helpers: null to empty string, null-aware case-insensitive equality, SHA-1 digest and
 * lowercase hex encoding.
 */
package RaltaTor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class TextUtil
{
	static String nullToEmpty(String s)
	{
		return s == null ? "" : s;
	}

	static boolean equalsIgnoreCase(String a, String b)
	{
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	static byte[] digest(byte[] data) throws NoSuchAlgorithmException
	{
		return MessageDigest.getInstance("SHA-1").digest(data);
	}

	static String encode(byte[] data)
	{
		StringBuilder s = new StringBuilder();
		for (byte b : data)
			s.append(String.format("%02x", b & 0xFF));
		return s.toString();
	}
}
