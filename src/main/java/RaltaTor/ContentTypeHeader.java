/*
 * Encodes and decodes an ASN.1 object identifier (tag 6) between its dotted text form and DER
 * base-128 bytes.
 */
package RaltaTor;

class ContentTypeHeader extends Asn1Type
{
	String contentType = "";

	ContentTypeHeader()
	{
		tag = 6;
	}

	@Override
	public void encode(DerWriter writer) throws DataFormatException
	{
		String[] arcs = contentType.split("\\.");
		if (arcs.length < 2)
			throw new DataFormatException(222, "Invalid object identifier " + contentType + ".");
		DerWriter o = new DerWriter();
		for (int i = 1; i < arcs.length; i++)
		{
			// The first two arcs share one value, 40 × first + second; each arc is then written
			// high 7-bit group first, with 0x80 on every byte but its last, so 1.2.840 becomes 2A
			// 86 48.
			long arc = Long.parseLong(arcs[i]) + (i == 1 ? 40 * Long.parseLong(arcs[0]) : 0);
			for (int s = (63 - Long.numberOfLeadingZeros(arc | 1)) / 7 * 7; s > 0; s -= 7)
				o.write((int) (arc >>> s) & 0x7F | 0x80);
			o.write((int) arc & 0x7F);
		}
		o.wrap(tag);
		writer.write(o.toByteArray());
	}

	@Override
	protected int decodeBytes(byte[] data, int start)
	{
		StringBuilder s = new StringBuilder();
		long arc = 0;
		for (int i = start; i < start + length; i++)
		{
			arc = arc << 7 | data[i] & 0x7F;
			// A set high bit means the arc continues in the next byte.
			if (data[i] < 0)
				continue;
			if (s.length() == 0)
				s.append(Math.min(arc / 40, 2)).append('.').append(arc - 40 * Math.min(arc / 40, 2));
			else
				s.append('.').append(arc);
			arc = 0;
		}
		contentType = s.toString();
		return finishDecode(data, start + length);
	}
}
