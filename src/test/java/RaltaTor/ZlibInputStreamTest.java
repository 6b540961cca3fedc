package RaltaTor;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

import org.junit.Test;

public class ZlibInputStreamTest {

	static byte[] deflate(byte[] data, int level) {
		Deflater d = new Deflater(level);
		d.setInput(data);
		d.finish();
		byte[] out = new byte[data.length + 1024];
		int n = d.deflate(out);
		return java.util.Arrays.copyOf(out, n);
	}

	static byte[] inflate(byte[] z) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZlibInputStream in = new ZlibInputStream(new ByteArrayInputStream(z));
		byte[] buf = new byte[700];
		for (int n; (n = in.read(buf, 0, buf.length)) >= 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	@Test
	public void inflatesStoredFixedAndDynamicBlocks() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 400; i++)
			text.append("Line ").append(i * 7919 % 1000).append(": the quick brown fox jumps over the lazy dog.\n");
		byte[] big = text.toString().getBytes("UTF-8");
		byte[] small = "hello hello hello zlib".getBytes("UTF-8");
		Object[][] cases = { { big, 0, 0 }, { small, 9, 1 }, { big, 9, 2 } };
		for (Object[] c : cases) {
			byte[] z = deflate((byte[]) c[0], (Integer) c[1]);
			assertEquals(c[2], (z[2] >> 1) & 3);
			assertArrayEquals((byte[]) c[0], inflate(z));
		}
	}

	@Test
	public void rejectsBadHeaderAndChecksum() throws Exception {
		for (byte[] bad : new byte[][] { { 0x78, (byte) 0x9D, 1 }, { 'P', 'K', 3, 4 } }) {
			try {
				new ZlibInputStream(new ByteArrayInputStream(bad));
				fail();
			} catch (IOException expected) {
			}
		}
		byte[] z = deflate("checksum me".getBytes("UTF-8"), 6);
		z[z.length - 1] ^= 1;
		try {
			inflate(z);
			fail();
		} catch (DataFormatException e) {
			assertEquals(127, e.getErrorCode());
		}
	}
}
