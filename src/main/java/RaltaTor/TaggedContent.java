/*
 * A tagged ASN.1 value holding one inner value, which is encoded first and then wrapped with this
 * tag.
 */
package RaltaTor;

class TaggedContent extends Asn1Type
{
	Asn1Type content;

	TaggedContent(int tag)
	{
		this.tag = tag;
	}

	int parseContent(byte[] data, int start, Asn1Type content)
	{
		// Set before read, because decodeBytes reads into content.
		this.content = content;
		return read(data, start);
	}

	@Override
	public void encode(DerWriter writer) throws DataFormatException
	{
		DerWriter o = new DerWriter();
		content.encode(o);
		o.wrap(tag);
		writer.write(o.toByteArray());
	}

	@Override
	protected int decodeBytes(byte[] data, int start)
	{
		start = content.read(data, start);
		return content.decoded ? finishDecode(data, start) : start;
	}
}
