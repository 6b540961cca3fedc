/*
 * Extends Adler32 with the checksum's low 32 bits as four big-endian bytes.
 */
package RaltaTor;

import java.util.zip.Adler32;

class Adler32Checksum extends Adler32
{
	byte[] toBytes()
	{
		long v = getValue();
		return new byte[] { (byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v };
	}
}
