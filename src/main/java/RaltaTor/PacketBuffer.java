/*
 * Exposes DerWriter's write, wrap and toByteArray under packet-oriented names.
 */
package RaltaTor;

class PacketBuffer extends DerWriter
{
	void append(byte[] bytes)
	{
		write(bytes);
	}

	void padTo(int tag)
	{
		wrap(tag);
	}

	byte[] toArray()
	{
		return toByteArray();
	}
}
