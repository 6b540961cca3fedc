package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class XorStreamCipherTest {

	@Test
	public void sameSeedRestoresInput() {
		byte[] plain = "stream cipher input".getBytes();
		byte[] data = plain.clone();
		XorStreamCipher.applyKeystream(data, new RandomSource(42));
		assertFalse(java.util.Arrays.equals(plain, data));
		XorStreamCipher.applyKeystream(data, new RandomSource(42));
		assertArrayEquals(plain, data);
	}
}
