/*
 * Abstract operations on byte-array ranges: transfer at a long offset, and hashing to a long.
 */
package RaltaTor;

abstract class MemoryAccessor
{
	public abstract void putBytes(long offset, byte[] destination, int index, int size);

	public abstract long hash(byte[] source, int index, int size);
}
