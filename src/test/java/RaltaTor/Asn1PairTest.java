package RaltaTor;

import static org.junit.Assert.*;

import java.util.HexFormat;

import org.junit.Test;

public class Asn1PairTest {

	/**
	 * Both encoders must produce exactly these bytes. 0x14 is the 20 content bytes after the
	 * two-byte header: a 10-byte OID element, then a 10-byte OCTET STRING holding the IV.
	 */
	static final String DES3_CBC = "3014" + "06082a864886f70d0307" + "04080102030405060708";

	@Test
	public void encodesAndDecodesAlgorithmIdentifier() {
		byte[] iv = HexFormat.of().parseHex("0102030405060708");
		Asn1Pair a = new Asn1Pair();
		a.first.contentType = "1.2.840.113549.3.7";
		a.second.tag = 4;
		a.second.value = iv;
		DerWriter w = new DerWriter();
		a.encode(w);
		assertEquals(DES3_CBC, HexFormat.of().formatHex(w.toByteArray()));

		DerPair d = new DerPair();
		d.first.contentType = "1.2.840.113549.3.7";
		d.second.tag = 4;
		d.second.value = iv;
		DerBuffer b = new DerBuffer();
		d.encode(b);
		assertArrayEquals(w.toByteArray(), b.toByteArray());

		a = new Asn1Pair();
		// Two header bytes plus 20 content bytes give 22. This is also the end offset, because
		// reading starts at 0.
		assertEquals(22, a.read(b.toByteArray(), 0));
		d = new DerPair();
		// Each class reads the other's output, so the two encodings stay interchangeable.
		d.read(w.toByteArray(), 0);
		assertTrue(a.decoded && d.decoded);
		assertEquals("1.2.840.113549.3.7", d.first.contentType);
		assertArrayEquals(iv, a.second.value);
	}

	@Test
	public void incompleteOrMistaggedInput() {
		byte[] der = HexFormat.of().parseHex(DES3_CBC);
		Asn1Pair a = new Asn1Pair();
		// A truncated buffer does not throw. It only leaves decoded false.
		a.read(java.util.Arrays.copyOf(der, 15), 0);
		assertFalse(a.decoded);
		// With the outer tag changed to SET, read throws code 222 instead of quietly failing.
		der[0] = 0x31;
		try {
			new Asn1Pair().read(der, 0);
			fail();
		} catch (DataFormatException e) {
			assertEquals(222, e.getErrorCode());
		}
	}
}
