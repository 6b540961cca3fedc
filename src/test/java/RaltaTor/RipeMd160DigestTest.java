package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class RipeMd160DigestTest {

	@Test
	public void digestsAbc() throws Exception {
		RipeMd160Digest d = new RipeMd160Digest();
		d.update("abc".getBytes(), 0, 3);
		assertEquals("8eb208f7e05d987a9b044a8e98c6b087f15a0bfc", TextUtil.encode(d.digest()));
	}
}
