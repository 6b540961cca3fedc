package RaltaTor;

public class RipeMd160Digest extends DigestBase
{
	public RipeMd160Digest() throws DigestInitException
	{
		// The no-argument form is the same as passing a null seed.
		this((byte[])null);
	}

	/**
	 * @param seed
	 *            the initial seed value, or <var>null</var>
	 */
	public RipeMd160Digest(byte[] seed) throws DigestInitException
	{
		super("RIPEMD160", seed);
	}
}
