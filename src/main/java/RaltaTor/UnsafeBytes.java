/*
 * Writes byte ranges into native memory and hashes byte ranges; the Unsafe instance is read once
 * by reflection when the class loads.
 */
package RaltaTor;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Native memory access through sun.misc.Unsafe.
 */
class UnsafeBytes
{
	private static final Unsafe UNSAFE;

	static
	{
		try
		{
			Field f = Unsafe.class.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			UNSAFE = (Unsafe) f.get(null);
		}
		catch (ReflectiveOperationException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	public static void putBytes(long address, byte[] data, int offset, int length)
	{
		// A null target object makes address absolute; offset+length must lie within data, and
		// address must have length writable bytes.
		UNSAFE.copyMemory(data, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, null, address, length);
	}

	// FNV-1a, 64 bits
	public static long hash(byte[] data, int offset, int length)
	{
		long h = 0xcbf29ce484222325L;
		for (int i = offset; i < offset + length; i++)
		{
			h = (h ^ (data[i] & 0xff)) * 0x100000001b3L;
		}
		return h;
	}
}
