package RaltaTor;

import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;

public class BlockTeaCipherTest {

	@Test
	public void roundTripsAndMatchesPublishedVector() {
		int[] key = new int[4];
		byte[] keyBytes = new byte[16];
		new Random(1).nextBytes(keyBytes);
		BlockTeaCipher.loadKey(keyBytes, key);
		// Block lengths run from 8 to 64 in steps of 8. Each must change under encryption and then
		// round-trip.
		for (int n = 8; n <= 64; n += 8) {
			byte[] plain = new byte[n];
			new Random(n).nextBytes(plain);
			byte[] block = plain.clone();
			BlockTeaCipher.encrypt(block, key);
			assertFalse(java.util.Arrays.equals(plain, block));
			BlockTeaCipher.decrypt(block, key);
			assertArrayEquals(plain, block);
		}
		// A fixed key and block pin the exact output, which a round-trip check alone cannot catch.
		BlockTeaCipher.loadKey(new byte[16], key);
		byte[] block = { 1, 2, 3, 4, 5, 6, 7, 8 };
		BlockTeaCipher.encrypt(block, key);
		assertArrayEquals(new byte[] { (byte) 0xE6, (byte) 0x91, 0x19, 0x10, 0x0C, 0x35, (byte) 0xDC, (byte) 0xDA }, block);
	}
}
