/*
 * A growable byte buffer for DER output, where wrap turns everything written so far into one
 * tag-length-value element.
 */
package RaltaTor;

import java.io.ByteArrayOutputStream;

class DerWriter extends ByteArrayOutputStream
{
	@Override
	public void write(byte[] bytes)
	{
		write(bytes, 0, bytes.length);
	}

	void wrap(int tag)
	{
		byte[] body = toByteArray();
		reset();
		write(tag);
		int n = body.length;
		if (n < 0x80)
			write(n);
		else
		{
			// k is the number of bytes the length needs: n=300 has 23 leading zeros, so
			// k=(39-23)/8=2 and the bytes are 0x82 0x01 0x2C.
			int k = (39 - Integer.numberOfLeadingZeros(n)) / 8;
			write(0x80 | k);
			for (int s = (k - 1) * 8; s >= 0; s -= 8)
				write(n >>> s);
		}
		write(body);
	}
}
