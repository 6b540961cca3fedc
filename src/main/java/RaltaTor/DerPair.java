/*
 * Same two-part SEQUENCE (tag 48) as the ASN.1 pair, built on the DER element types: encode writes
 * the identifier and then the parameters into an inner buffer and wraps it with the tag.
 * decodeBytes reads them in the same order and stops at the first part that fails.
 */
package RaltaTor;

class DerPair extends DerElement
{
  DerIdentifier first = new DerIdentifier();
  DerParameters second = new DerParameters();

  public DerPair()
  {
    // constructed SEQUENCE
    tag = 48;
  }

  @Override
  public void encode(DerBuffer writer) throws DerException
  {
    DerBuffer derWriter = new DerBuffer();
    first.encode(derWriter);
    second.encode(derWriter);
    // Wrapping after both parts are written lets the tag's length cover the identifier and the
    // parameters together.
    derWriter.wrap(tag);
    writer.write(derWriter.toByteArray());
  }

  @Override
  protected int decodeBytes(byte[] message, int offset)
  {
    offset = first.read(message, offset);
    if (!first.decoded)
      return offset;
    offset = second.read(message, offset);
    if (!second.decoded)
      return offset;
    return finishDecode(message, offset);
  }
}
