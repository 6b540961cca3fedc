/*
 * Abstract sink for a byte-array slice; subclasses define the destination.
 */
package RaltaTor;

abstract class ByteWriter {
	public abstract void write(byte[] buffer, int offset, int length) throws RuntimeException;
}
