/*
 * Wraps a MessageDigest in a block interface: transformBlock feeds bytes and copies them through,
 * transformFinalBlock finishes and stores the hash, and initialize clears both for reuse.
 */
package RaltaTor;

import java.security.MessageDigest;
import java.util.Arrays;

class HashAlgorithm
{
	final MessageDigest digest;
	byte[] hash;

	HashAlgorithm(MessageDigest digest)
	{
		this.digest = digest;
	}

	int transformBlock(byte[] input, int offset, int count, byte[] output, int outputOffset)
	{
		digest.update(input, offset, count);
		if (output != null)
			System.arraycopy(input, offset, output, outputOffset, count);
		return count;
	}

	byte[] transformFinalBlock(byte[] input, int offset, int count)
	{
		digest.update(input, offset, count);
		// digest() also resets the MessageDigest, so the next block starts a new hash.
		hash = digest.digest();
		return Arrays.copyOfRange(input, offset, offset + count);
	}

	void initialize()
	{
		digest.reset();
		hash = null;
	}
}
