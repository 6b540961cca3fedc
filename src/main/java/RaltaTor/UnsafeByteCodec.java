/*
 * Implements the memory accessor by forwarding byte copies to an address, and hashing of a byte
 * range, to UnsafeBytes.
 */
package RaltaTor;

class UnsafeByteCodec extends MemoryAccessor {
    @Override
    public void putBytes(long address, byte[] data, int offset, int length) {
        UnsafeBytes.putBytes(address, data, offset, length);
    }

    @Override
    public long hash(byte[] data, int offset, int length) {
        return UnsafeBytes.hash(data, offset, length);
    }
}
