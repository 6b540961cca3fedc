/*
 * Draws random long seeds from one shared SecureRandom.
 */
package RaltaTor;

import java.security.SecureRandom;

class HashSeed
{
	private static final SecureRandom RANDOM = new SecureRandom();

	public static long generate()
	{
		return RANDOM.nextLong();
	}
}
