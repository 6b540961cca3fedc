/*
 * Decompresses a deflate stream: the decoder reads bits from a buffered source through BitInput,
 * and at the end a subclass's verifyChecksum checks what follows, using readRaw for byte-aligned
 * bytes.
 */
package RaltaTor;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public abstract class InflatingInputStream extends InputStream
{
	protected InputStream source;
	protected long position;
	private final DeflateDecoder decoder;
	private final BitInput input;
	private boolean finished;

	protected InflatingInputStream(InputStream in, DeflateDecoder decoder, int bufferSize)
	{
		this.source = new BufferedInputStream(in, bufferSize);
		this.decoder = decoder;
		this.input = new BitInput(source);
	}

	@Override
	public int read() throws IOException
	{
		byte[] one = new byte[1];
		// Masks to 0–255 so a byte of 0xFF isn't confused with the -1 of end of stream.
		return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
	}

	@Override
	public int read(byte[] buf, int offset, int len) throws IOException
	{
		if (finished)
			return -1;
		try
		{
			int n = decoder.inflate(input, buf, offset, len);
			// The checksum is verified once, before the first -1, and later reads return -1
			// directly; a zero-length read returns 0 without ending the stream.
			if (n == 0 && len > 0 && decoder.isFinished())
			{
				finished = true;
				verifyChecksum();
				return -1;
			}
			return n;
		}
		catch (UncheckedIOException e)
		{
			// The decoder and bit reader wrap I/O failures unchecked, and they are rethrown here
			// as the IOException.
			throw e.getCause();
		}
	}

	protected byte[] readRaw(int count) throws IOException
	{
		byte[] raw = new byte[count];
		// Skips leftover bits so the raw bytes start on a byte boundary.
		input.alignToByte();
		try
		{
			for (int i = 0; i < count; i++)
				raw[i] = (byte) input.getBits(8);
		}
		catch (UncheckedIOException e)
		{
			throw e.getCause();
		}
		position += count;
		return raw;
	}

	protected abstract void verifyChecksum() throws IOException;

	@Override
	public void close() throws IOException
	{
		source.close();
	}
}
