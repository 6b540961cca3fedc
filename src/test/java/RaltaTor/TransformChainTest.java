package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class TransformChainTest {

	@Test
	public void roundTripsWithAndWithoutOptionalPart() {
		for (boolean tagged : new boolean[] { false, true }) {
			TransformChain c = new TransformChain();
			c.topLevelObject.contentType = "1.2.840.113549.1.1.11";
			c.topLevelName.tag = 12;
			c.topLevelName.value = "name".getBytes();
			c.sequenceType.tag = 2;
			c.sequenceType.value = new byte[] { 5 };
			if (tagged) {
				c.sequencePrefix.setPresent(true);
				c.sequencePrefix.value = new byte[] { 5, 0 };
			}
			DerWriter w = new DerWriter();
			c.encode(w);
			byte[] der = w.toByteArray();
			TransformChain back = new TransformChain();
			assertEquals(der.length, back.read(der, 0));
			assertTrue(back.decoded);
			assertEquals("1.2.840.113549.1.1.11", back.topLevelObject.contentType);
			assertEquals("name", new String(back.topLevelName.value));
			assertArrayEquals(new byte[] { 5 }, back.sequenceType.value);
			assertEquals(tagged, back.sequencePrefix.isPresent());
			if (tagged)
				assertArrayEquals(new byte[] { 5, 0 }, back.sequencePrefix.value);
		}
	}
}
