/*
 * An ASN.1 INTEGER, tag 2, holding an int that is written as its minimal two's-complement bytes.
 */
package RaltaTor;

import java.math.BigInteger;
import java.util.Arrays;

class AsnInteger extends Asn1Type
{
	int value;

	AsnInteger()
	{
		tag = 2;
	}

	@Override
	public void encode(DerWriter writer)
	{
		DerWriter o = new DerWriter();
		o.write(BigInteger.valueOf(value).toByteArray());
		o.wrap(tag);
		writer.write(o.toByteArray());
	}

	@Override
	protected int decodeBytes(byte[] data, int start)
	{
		// Content 0x01 0x00 reads as 256; a value wider than 32 bits keeps only its low int bits.
		value = new BigInteger(Arrays.copyOfRange(data, start, start + length)).intValue();
		return finishDecode(data, start);
	}
}
