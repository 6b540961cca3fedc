/*
 * Subclasses encode into a fresh DerBuffer, and its bytes are then copied whole into the outer
 * writer.
 */
package RaltaTor;

abstract class DerElement extends Asn1Type
{
	public abstract void encode(DerBuffer writer) throws DerException;

	@Override
	public void encode(DerWriter writer)
	{
		DerBuffer buffer = new DerBuffer();
		encode(buffer);
		writer.write(buffer.toByteArray());
	}
}
