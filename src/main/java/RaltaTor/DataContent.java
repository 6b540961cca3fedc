package RaltaTor;

class DataContent extends AsnOctetString
{
	/**
	 * The provider argument is ignored; nothing is stored from it.
	 */
	DataContent(CryptoProvider provider)
	{
	}
}
