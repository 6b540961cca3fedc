package RaltaTor;

class ContentInfoDecoder extends Asn1Type
{
	ContentTypeHeader	header		= new ContentTypeHeader();
	TaggedContent		stack		= new TaggedContent(160);

	private CryptoProvider provider;

	public ContentInfoDecoder()
	{
		tag = 48;
	}

	public ContentInfoDecoder(CryptoProvider provider)
	{
		this.provider = provider;
		tag = 48;
	}

	@Override
	public void encode(DerWriter input) throws DataFormatException
	{
		DerWriter o = new DerWriter();
		header.encode(o);
		if (stack.isPresent())
			stack.encode(o);
		o.wrap(tag);
		input.write(o.toByteArray());
	}

	@Override
	protected int decodeBytes(byte[] i, int o)
	{
		o = header.read(i, o);
		if (!header.decoded)
			return o;
		int end = header.offset + header.length;
		if (indefiniteLength)
		{
			if (o + 1 >= i.length)
				return o;

			if (byteAt(i, o) == 0 && byteAt(i, o + 1) == 0)
				stack.setPresent(false);
		}
		else
			if (end >= offset + length)
				stack.setPresent(false);

		if (stack.isPresent())
		{
			if (header.contentType.equals("1.2.840.113549.1.7.3"))
			{
				o = stack.parseContent(i, o, new EnvelopedData(provider));
			}
			else if (header.contentType.equals("1.2.840.113549.1.7.2"))
			{
				o = stack.parseContent(i, o, new SignedData(provider));
			}
			else if (header.contentType.equals("1.2.840.113549.1.7.1"))
			{
				o = stack.parseContent(i, o, new DataContent(provider));
			}
			else if (header.contentType.equals("1.2.840.113549.1.9.16.1.9"))
			{
				o = stack.parseContent(i, o, new CompressedData(provider));
			}
			else if (header.contentType.equals("1.2.840.113549.1.7.6"))
			{
				o = stack.parseContent(i, o, new EncryptedData());
			}
			else if (header.contentType.equals("1.3.6.1.5.5.7.12.3"))
			{
				o = stack.parseContent(i, o, new PkiResponse());
			}
			else
			{
				throw new DataFormatException(224, "Unrecognized Content-Type object identifier " + header.contentType);
			}
		}

		if ((stack.isPresent() && !stack.decoded))
			return o;

		return finishDecode(i, o);
	}
}
