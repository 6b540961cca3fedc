package RaltaTor;

class PacketPart extends BaseCodec
{
	int size = -1;
	boolean complete;

	public void write(PacketBuffer buffer) throws ComponentException
	{
		// The current size becomes the tag, so the encoded part carries it.
		tag = size;
		encode(buffer);
	}

	@Override
	public int read(byte[] data, int start)
	{
		// The tag is seeded with the known size before decoding; size and complete are then taken
		// from the decode.
		tag = size;
		start = super.read(data, start);
		size = tag;
		complete = decoded;
		return start;
	}

	@Override
	protected int decodeBytes(byte[] data, int start)
	{
		return readContent(data, start);
	}

	protected int readContent(byte[] data, int start)
	{
		return super.decodeBytes(data, start);
	}

	protected int readRest(byte[] data, int start)
	{
		return finishDecode(data, start);
	}
}
