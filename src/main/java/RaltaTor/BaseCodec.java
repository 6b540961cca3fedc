package RaltaTor;

import java.util.Arrays;

class BaseCodec extends Asn1Type
{
	byte[] value;

	BaseCodec()
	{
		// -1 marks the tag as unset until a subclass or decoder gives one.
		tag = -1;
	}

	@Override
	public void encode(DerWriter writer)
	{
		if (!isPresent())
			return;
		DerWriter o = new DerWriter();
		o.write(value);
		o.wrap(tag);
		writer.write(o.toByteArray());
	}

	public void encode(SequenceWriter writer) throws EncodingException
	{
		encode((DerWriter) writer);
	}

	@Override
	protected int decodeBytes(byte[] data, int start)
	{
		// Copies exactly length bytes from start, so start + length must lie within data.
		value = Arrays.copyOfRange(data, start, start + length);
		return finishDecode(data, start);
	}

	void complete()
	{
		// Present only once decoding or a caller has set a value.
		setPresent(value != null);
	}
}
