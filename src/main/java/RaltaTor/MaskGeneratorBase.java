/*
 * Base for generators that derive a byte array of a requested length from a seed.
 */
package RaltaTor;

public abstract class MaskGeneratorBase
{
	public abstract byte[] generateBytes(byte[] seed, int length) throws CryptoException;
}
