/*
 * Reads a byte stream as bits, least significant first, as ZLIB data uses: each new byte goes
 * above the bits still buffered, and reads take bits from the bottom.
 */
package RaltaTor;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

class BitInput
{
	private final InputStream in;
	private int buffer;
	private int bits;

	BitInput(InputStream in)
	{
		this.in = in;
	}

	public int peekBits(int n)
	{
		try
		{
			// Adds whole bytes until n bits are buffered or the stream ends.
			for (int b; bits < n && (b = in.read()) >= 0; bits += 8)
				buffer |= b << bits;
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		// Gives -1 when the stream ends before n bits; with buffer 0b1011 and n 3, gives 0b011.
		return bits < n ? -1 : buffer & (1 << n) - 1;
	}

	public void dropBits(int n)
	{
		buffer >>>= n;
		bits -= n;
	}

	public int getAvailableBits()
	{
		return bits;
	}

	int getBits(int n)
	{
		int v = peekBits(n);
		if (v < 0)
			throw new UncheckedIOException(new EOFException("Unexpected end of ZLIB input stream."));
		dropBits(n);
		return v;
	}

	void alignToByte()
	{
		// Drops the leftover bits of a partial byte, so the next read starts on a byte boundary.
		dropBits(bits & 7);
	}
}
