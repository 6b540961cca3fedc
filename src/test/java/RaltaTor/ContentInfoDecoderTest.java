package RaltaTor;

import static org.junit.Assert.*;

import java.util.HexFormat;

import org.junit.Test;

public class ContentInfoDecoderTest {

	@Test
	public void decodesDataContentInfo() {
		// The outer length is 17: an 11-byte OID element, then a 6-byte explicit [0] wrapper
		// around a 2-byte OCTET STRING.
		byte[] der = HexFormat.of().parseHex("3011" + "06092a864886f70d010701" + "a004" + "0402cafe");
		ContentInfoDecoder c = new ContentInfoDecoder();
		assertEquals(der.length, c.read(der, 0));
		assertTrue(c.decoded);
		assertEquals("1.2.840.113549.1.7.1", c.header.contentType);
		assertArrayEquals(new byte[] { (byte) 0xCA, (byte) 0xFE }, ((DataContent) c.stack.content).value);
		DerWriter w = new DerWriter();
		c.encode(w);
		// Re-encoding must reproduce the input bytes exactly.
		assertArrayEquals(der, w.toByteArray());
	}

	@Test
	public void decodesAtAnOffset() {
		byte[] buf = HexFormat.of().parseHex("00".repeat(100) + "3011" + "06092a864886f70d010701" + "a004" + "0402cafe");
		ContentInfoDecoder c = new ContentInfoDecoder();
		// read returns an end offset, not a length: 100 padding bytes plus 19 bytes of content
		// info.
		assertEquals(buf.length, c.read(buf, 100));
		assertTrue(c.decoded);
		assertArrayEquals(new byte[] { (byte) 0xCA, (byte) 0xFE }, ((DataContent) c.stack.content).value);
	}

	@Test
	public void rejectsUnknownContentType() {
		// The OID is not a known content type, so read throws code 224 instead of decoding.
		byte[] der = HexFormat.of().parseHex("300c" + "06032a0304" + "a005" + "0403010203");
		try {
			new ContentInfoDecoder().read(der, 0);
			fail();
		} catch (DataFormatException e) {
			assertEquals(224, e.getErrorCode());
		}
	}
}
