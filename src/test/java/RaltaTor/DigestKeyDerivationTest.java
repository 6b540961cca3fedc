package RaltaTor;

import static org.junit.Assert.*;

import java.security.MessageDigest;

import org.junit.Test;

public class DigestKeyDerivationTest {

	/**
	 * This is a reference MGF1: it concatenates hash(seed followed by a 4-byte big-endian counter)
	 * and truncates to n bytes. Only the low counter byte is set, which is enough for fewer than
	 * 256 blocks.
	 */
	static byte[] mgf1(String alg, byte[] seed, int n) throws Exception {
		byte[] out = new byte[n];
		for (int i = 0, c = 0; i < n; c++) {
			MessageDigest md = MessageDigest.getInstance(alg);
			md.update(seed);
			byte[] h = md.digest(new byte[] { 0, 0, 0, (byte) c });
			// Example: SHA-1 gives 20 bytes, so 50 bytes take three blocks, and only 10 bytes of
			// the last block are kept.
			System.arraycopy(h, 0, out, i, Math.min(h.length, n - i));
			i += h.length;
		}
		return out;
	}

	@Test
	public void generatesMgf1Mask() throws Exception {
		byte[] seed = "seed".getBytes();
		DigestKeyDerivation kdf = new DigestKeyDerivation();
		assertArrayEquals(mgf1("SHA-1", seed, 50), kdf.generateBytes(seed, 50));
		// The name is given without a hyphen, while the reference uses SHA-256. 70 bytes take 32 +
		// 32 + 6.
		kdf.setAlgorithmName("SHA256");
		assertArrayEquals(mgf1("SHA-256", seed, 70), kdf.generateBytes(seed, 70));
	}

	/**
	 * A null seed and a negative length must each throw their own exception type.
	 */
	@Test
	public void rejectsNullSeedAndNegativeLength() throws Exception {
		DigestKeyDerivation kdf = new DigestKeyDerivation();
		try {
			kdf.generateBytes(null, 4);
			fail();
		} catch (NullArgumentException expected) {
		}
		try {
			kdf.generateBytes(new byte[1], -1);
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
	}
}
