package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class ContainerPacketTest {

	@Test
	public void roundTripsItsParts() throws Exception {
		ContainerPacket p = new ContainerPacket();
		PacketPart[] parts = { p.headerCodec, p.bodyCodec, p.trailerCodec, p.footerCodec };
		// Only the first three parts get a size here; the footer is given just a value.
		for (int i = 0; i < 3; i++) {
			parts[i].size = 4;
			parts[i].value = new byte[] { (byte) i, 7 };
		}
		p.footerCodec.value = new byte[] { 4, 1, 9 };
		PacketBuffer b = new PacketBuffer();
		p.write(b);
		byte[] der = b.toArray();
		// The outer tag must be 0x30 (SEQUENCE).
		assertEquals(0x30, der[0] & 0xFF);
		ContainerPacket back = new ContainerPacket();
		assertEquals(der.length, back.read(der, 0));
		assertTrue(back.complete);
		PacketPart[] got = { back.headerCodec, back.bodyCodec, back.trailerCodec, back.footerCodec };
		for (int i = 0; i < 4; i++)
			assertArrayEquals(parts[i].value, got[i].value);
		// The footer size after reading is asserted as 160, not copied from the written part.
		assertEquals(160, back.footerCodec.size);
	}
}
