/*
 * Codec subclass whose constructor takes a crypto provider and keeps nothing.
 */
package RaltaTor;

class EnvelopedData extends BaseCodec
{
	EnvelopedData(CryptoProvider provider)
	{
	}
}
