package RaltaTor;

class CompressedData extends BaseCodec
{
	/**
	 * The provider is not kept; the base constructor leaves the tag at -1.
	 */
	CompressedData(CryptoProvider provider)
	{
	}
}
