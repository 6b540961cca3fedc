package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class DualStageCodecTest {

	@Test
	public void roundTripsBothStages() {
		// Runs once without the optional second stage and once with it.
		for (boolean second : new boolean[] { false, true }) {
			DualStageCodec c = new DualStageCodec();
			c.primaryCodec.contentType = "2.16.840.1.101.3.4.2.1";
			if (second) {
				c.secondaryCodec.setPresent(true);
				c.secondaryCodec.tag = 5;
				c.secondaryCodec.value = new byte[0];
			}
			SequenceWriter w = new SequenceWriter();
			c.encode(w);
			byte[] der = w.toByteArray();
			assertEquals(0x30, der[0]);
			DualStageCodec back = new DualStageCodec();
			assertEquals(der.length, back.read(der, 0));
			assertTrue(back.decoded);
			assertEquals("2.16.840.1.101.3.4.2.1", back.primaryCodec.contentType);
			// Presence must survive the round trip, so an absent stage is not confused with an
			// empty one.
			assertEquals(second, back.secondaryCodec.isPresent());
			SequenceWriter again = new SequenceWriter();
			back.encode(again);
			// Re-encoding the decoded form must give identical bytes.
			assertArrayEquals(der, again.toByteArray());
		}
	}
}
