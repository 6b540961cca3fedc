package RaltaTor;

class SignedData extends BaseCodec
{
	SignedData(CryptoProvider provider)
	{
	}
}
