/*
 * Abstract base for ciphers that encrypt and decrypt a single byte block.
 */
package RaltaTor;

public abstract class BlockCipher
{
	public abstract void encrypt(byte[] block);

	public abstract void decrypt(byte[] block);
}
