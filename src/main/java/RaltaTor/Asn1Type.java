/*
 * Reads one tag-length-value element from a byte array: read checks or adopts the tag, decodes a
 * short, long or indefinite length, records where the content starts, then hands over to the
 * subclass's decodeBytes, which calls finishDecode to find the end. Each call returns the index
 * after the element, or start when the data is too short, with decoded left false.
 */
package RaltaTor;

abstract class Asn1Type
{
	int tag;
	int offset;
	int length;
	boolean indefiniteLength;
	boolean decoded;
	/**
	 * Cleared for optional elements, which read may skip.
	 */
	private boolean present = true;

	public abstract void encode(DerWriter writer) throws DataFormatException;

	protected abstract int decodeBytes(byte[] data, int offset);

	public int read(byte[] data, int start)
	{
		decoded = false;
		// An absent optional element (input ended, zero byte, or another tag) is skipped: decoded
		// is set and nothing is consumed.
		if (!present && (start >= data.length || data[start] == 0 || tag >= 0 && byteAt(data, start) != tag))
		{
			decoded = true;
			return start;
		}
		if (start + 1 >= data.length)
			return start;
		int t = byteAt(data, start);
		int i = start + 1;
		int n = byteAt(data, i++);
		// A negative tag accepts whatever tag the input has and keeps it.
		if (tag < 0)
			tag = t;
		else if (t != tag)
			throw new DataFormatException(222, "Unexpected tag " + t + ", expected " + tag + ".");
		indefiniteLength = n == 0x80;
		length = n < 0x80 ? n : 0;
		// Long form: 0x82 0x01 0x00 gives length 256; 0x80 alone marks an indefinite length and
		// reads no length bytes.
		for (int k = n < 0x80 ? 0 : n & 0x7F; k > 0; k--)
		{
			if (i >= data.length)
				return start;
			length = length << 8 | byteAt(data, i++);
		}
		offset = i;
		if (!indefiniteLength && i + length > data.length)
			return start;
		return decodeBytes(data, i);
	}

	public int decode(byte[] data, int start)
	{
		return read(data, start);
	}

	protected int finishDecode(byte[] data, int end)
	{
		// An indefinite length ends with two end-of-contents bytes after the content, so 2 is
		// added when they fit.
		if (!indefiniteLength)
			end = offset + length;
		else if (end + 1 < data.length)
			end += 2;
		else
			return end;
		decoded = true;
		return end;
	}

	static int byteAt(byte[] data, int index)
	{
		return data[index] & 0xFF;
	}

	void setTag(int tag)
	{
		this.tag = tag;
	}

	void setPresent(boolean present)
	{
		this.present = present;
	}

	boolean isPresent()
	{
		return present;
	}
}
