/*
 * Holds a cipher key and its IV and returns the same arrays it was given.
 */
package RaltaTor;

class CipherParams
{
	private final byte[] key;
	private final byte[] iv;

	CipherParams(byte[] key, byte[] iv)
	{
		this.key = key;
		this.iv = iv;
	}

	byte[] getKey()
	{
		return key;
	}

	byte[] getIv()
	{
		return iv;
	}
}
