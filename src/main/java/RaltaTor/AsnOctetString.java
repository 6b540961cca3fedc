/*
 * A BaseCodec element whose tag is set to 4, OCTET STRING.
 */
package RaltaTor;

class AsnOctetString extends BaseCodec
{
	AsnOctetString()
	{
		tag = 4;
	}
}
