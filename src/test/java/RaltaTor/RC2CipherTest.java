package RaltaTor;

import static org.junit.Assert.*;

import java.util.HexFormat;

import org.junit.Test;

public class RC2CipherTest {

	@Test
	public void keySizesRoundTripThroughDer() {
		// Each pair is a key size and the version integer it is written as.
		int[][] sizes = { { 0x28, 160 }, { 0x40, 120 }, { 0x80, 58 } };
		for (int[] s : sizes) {
			RC2Cipher r = new RC2Cipher();
			r.setKeySize(s[0]);
			r.second.value = new byte[] { 9, 8, 7, 6, 5, 4, 3, 2 };
			DerWriter w = new DerWriter();
			r.encode(w);
			// DER integers are signed, so 160 (0xa0) needs a leading 00: 02 02 00 a0. That makes
			// the sequence 14 bytes (0x0e) against 13 (0x0d) for a one-byte version.
			String version = s[1] > 127 ? "020200" : "0201";
			assertEquals("30" + (s[1] > 127 ? "0e" : "0d") + version + Integer.toHexString(s[1]) + "04080908070605040302",
					HexFormat.of().formatHex(w.toByteArray()));
			RC2Cipher back = new RC2Cipher();
			back.read(w.toByteArray(), 0);
			assertTrue(back.decoded);
			assertEquals(s[0], back.getKeySize());
		}
		try {
			// 56 is not an accepted key size and fails with code 223.
			new RC2Cipher().setKeySize(56);
			fail();
		} catch (DataFormatException e) {
			assertEquals(223, e.getErrorCode());
		}
	}
}
