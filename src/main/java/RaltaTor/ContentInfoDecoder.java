/*
 * Encodes and decodes a content-info structure: a content-type header followed by optional tagged
 * content. Decoding reads the header first. It then decides whether content follows, from the
 * remaining length or, when the length is indefinite, from an end-of-contents pair of zero bytes.
 * If content follows, it picks a content decoder by the header's identifier. Encoding writes the
 * header, and the content when present, into an inner writer, wraps that with this type's tag, and
 * copies the result out.
 */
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

	/**
	 * The provider is handed to the enveloped, signed, data and compressed content decoders
	 * created during decoding.
	 */
	public ContentInfoDecoder(CryptoProvider provider)
	{
		this.provider = provider;
		tag = 48;
	}

	@Override
	public void encode(DerWriter writer) throws DataFormatException
	{
		DerWriter inner = new DerWriter();
		header.encode(inner);
		if (stack.isPresent())
			stack.encode(inner);
		// Wrapping happens only after both parts are written, so the outer length covers the
		// header and the content.
		inner.wrap(tag);
		writer.write(inner.toByteArray());
	}

	@Override
	protected int decodeBytes(byte[] data, int position)
	{
		position = header.read(data, position);
		// An incomplete header stops decoding and returns the position reached so far.
		if (!header.decoded)
			return position;
		int end = header.offset + header.length;
		// With a definite length, content is marked absent when the header ends at or past this
		// element's end.
		if (indefiniteLength)
		{
			// With fewer than two bytes left, decoding stops here without deciding whether content
			// follows.
			if (position + 1 >= data.length)
				return position;

			if (byteAt(data, position) == 0 && byteAt(data, position + 1) == 0)
				stack.setPresent(false);
		}
		else
			if (end >= offset + length)
				stack.setPresent(false);

		if (stack.isPresent())
		{
			// Each recognized identifier selects its content decoder. An unrecognized one raises
			// error 224, naming the identifier.
			if (header.contentType.equals("1.2.840.113549.1.7.3"))
			{
				position = stack.parseContent(data, position, new EnvelopedData(provider));
			}
			else if (header.contentType.equals("1.2.840.113549.1.7.2"))
			{
				position = stack.parseContent(data, position, new SignedData(provider));
			}
			else if (header.contentType.equals("1.2.840.113549.1.7.1"))
			{
				position = stack.parseContent(data, position, new DataContent(provider));
			}
			else if (header.contentType.equals("1.2.840.113549.1.9.16.1.9"))
			{
				position = stack.parseContent(data, position, new CompressedData(provider));
			}
			else if (header.contentType.equals("1.2.840.113549.1.7.6"))
			{
				position = stack.parseContent(data, position, new EncryptedData());
			}
			else if (header.contentType.equals("1.3.6.1.5.5.7.12.3"))
			{
				position = stack.parseContent(data, position, new PkiResponse());
			}
			else
			{
				throw new DataFormatException(224, "Unrecognized Content-Type object identifier " + header.contentType);
			}
		}

		// If content is present but not fully decoded, the position so far is returned and
		// decoding is not finished.
		if ((stack.isPresent() && !stack.decoded))
			return position;

		return finishDecode(data, position);
	}
}
