/*
 * Wraps a MessageDigest from one BouncyCastle provider instance shared by all subclasses. When a
 * seed is given, it is fed in at construction and again after every digest() call. Each hash
 * therefore covers the seed followed by the data passed to update since the previous hash.
 */
package RaltaTor;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public abstract class DigestBase
{
	private static final Provider PROVIDER = new BouncyCastleProvider();

	private final MessageDigest digest;
	private final byte[] seed;

	protected DigestBase(String algorithm, byte[] seed) throws DigestInitException
	{
		try
		{
			this.digest = MessageDigest.getInstance(algorithm, PROVIDER);
		}
		catch (GeneralSecurityException e)
		{
			// An algorithm the provider doesn't know surfaces as DigestInitException, with the
			// provider's exception kept as the cause.
			throw new DigestInitException("Unsupported digest " + algorithm + ".", e);
		}
		this.seed = seed;
		if (seed != null)
			digest.update(seed);
	}

	public void update(byte[] data, int offset, int count)
	{
		digest.update(data, offset, count);
	}

	public byte[] digest()
	{
		byte[] hash = digest.digest();
		// digest() resets the MessageDigest, so the seed is fed in again here to prefix the next
		// hash.
		if (seed != null)
			digest.update(seed);
		return hash;
	}
}
