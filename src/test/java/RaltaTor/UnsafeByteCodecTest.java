package RaltaTor;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

import sun.misc.Unsafe;

public class UnsafeByteCodecTest {

	@Test
	public void writesNativeMemoryAndHashes() throws Exception {
		Field f = Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Unsafe unsafe = (Unsafe) f.get(null);
		UnsafeByteCodec codec = new UnsafeByteCodec();
		long address = unsafe.allocateMemory(4);
		try {
			codec.putBytes(address, new byte[] { 9, 1, 2, 3, 4 }, 1, 4);
			for (int i = 0; i < 4; i++)
				assertEquals(i + 1, unsafe.getByte(address + i));
		} finally {
			unsafe.freeMemory(address);
		}
		byte[] a = "xxabcd".getBytes("UTF-8");
		byte[] b = "abcdyy".getBytes("UTF-8");
		assertEquals(codec.hash(a, 2, 4), codec.hash(b, 0, 4));
		assertNotEquals(codec.hash(a, 0, 4), codec.hash(b, 0, 4));
	}
}
