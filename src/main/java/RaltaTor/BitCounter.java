/*
 * Creates hash algorithms by name and reports a hash's size in bits and its stored bytes.
 */
package RaltaTor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class BitCounter
{
	static HashAlgorithm create(String name) throws CryptoException
	{
		try
		{
			// A name such as sha256 becomes SHA-256 for MessageDigest; SHA-256 or MD5 passes
			// through only uppercased.
			return new HashAlgorithm(MessageDigest.getInstance(name.toUpperCase().replaceFirst("^SHA(\\d)", "SHA-$1")));
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new CryptoException("Unsupported hash algorithm " + name + ".");
		}
	}

	static int getHashSize(HashAlgorithm algorithm)
	{
		// A 32-byte SHA-256 digest gives 256.
		return algorithm.digest.getDigestLength() * 8;
	}

	static byte[] getHash(HashAlgorithm algorithm)
	{
		return algorithm.hash;
	}
}
