/*
 * Writes and reads a two-part DER value as a constructed SEQUENCE (tag 48): an identifier followed
 * by parameters. Encoding builds both parts in a private buffer, wraps them with the tag and
 * copies the bytes to the caller's writer; decoding reads them back in the same order.
 */
package RaltaTor;

class Asn1Pair extends Asn1Type
{
  Asn1Identifier first = new Asn1Identifier();
  Asn1Parameters second = new Asn1Parameters();

  public Asn1Pair()
  {
    // constructed SEQUENCE
    tag = 48;
  }

  @Override
  public void encode(DerWriter writer) throws DataFormatException
  {
    DerWriter derWriter = new DerWriter();
    first.encode(derWriter);
    second.encode(derWriter);
    derWriter.wrap(tag);
    writer.write(derWriter.toByteArray());
  }

  @Override
  protected int decodeBytes(byte[] message, int offset)
  {
    offset = first.read(message, offset);
    // A failed identifier stops decoding here and returns the offset reached, so the parameters
    // are never read and finishDecode is skipped.
    if (!first.decoded)
      return offset;
    offset = second.read(message, offset);
    if (!second.decoded)
      return offset;
    return finishDecode(message, offset);
  }
}
