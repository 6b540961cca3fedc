/*
 * XORs data in place with an equal-length byte run from the given source. Applying it again with a
 * source that yields the same bytes restores the data.
 */
package RaltaTor;

public class XorStreamCipher extends CipherBase
{
	static void xorWithKeystream(byte data[], RandomSource random)
	{
		byte[] r = new byte[data.length];
		random.nextBytes(r);
		for (int i = 0; i < data.length; i++)
		{
			data[i] ^= r[i];
		}
	}

	static void applyKeystream(byte[] bytes, RandomSource random)
	{
		xorWithKeystream(bytes, random);
	}
}
