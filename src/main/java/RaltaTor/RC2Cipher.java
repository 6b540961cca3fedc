/*
 * Encodes and decodes a two-field SEQUENCE (tag 48) of an integer followed by an octet string. The
 * key-size accessors translate between key sizes of 40, 64 and 128 bits and the integer stored in
 * the first field. Sizes outside those three fail with error 223.
 */
package RaltaTor;

class RC2Cipher extends Asn1Type
{
    AsnInteger integer = new AsnInteger();
    AsnOctetString second = new AsnOctetString();
    
    public RC2Cipher()
	{
		// constructed SEQUENCE
		tag = 48;
	}
    
    /**
     * For example, setKeySize(0x40) stores 120, and getKeySize then returns 0x40. Any other size
     * throws and leaves the stored integer unchanged.
     */
    public void setKeySize(int n) throws DataFormatException
    {
    	switch (n)
        {
            case 0x28: integer.value = 160; break;  // 40-bit
            case 0x40: integer.value = 120; break;  // 64-bit
            case 0x80: integer.value = 58; break;  // 128-bit
            default: throw new DataFormatException(223, "Unsupported key size for RC2.");
        }
    }

    public int getKeySize() throws DataFormatException
    {
        // Reads the stored integer, whether set here or decoded. Any value other than the three
        // known ones throws instead of guessing a size.
        switch (integer.value)
        {
            case 160: return 0x28;  // 40-bit
            case 120: return 0x40;  // 64-bit
            case 58: return 0x80;   // 128-bit
            default: throw new DataFormatException(223, "Unsupported key size for RC2.");
        }
    }

	@Override
	public void encode (DerWriter writer) throws DataFormatException
	{
		DerWriter inner = new DerWriter();
		integer.encode(inner);
		second.encode(inner);
		inner.wrap(tag);
		writer.write(inner.toByteArray());
	}

	@Override
	protected int decodeBytes(byte[] buffer, int offset)
	{
		// Fields are read in the order they are encoded. A field that fails returns the offset
		// reached and skips finishDecode.
		offset = integer.read(buffer, offset);
		if (!integer.decoded)
        {
			return offset;
        }
		
		offset = second.read(buffer, offset);
		if (!second.decoded)
        {
			return offset;
        }
		
		return finishDecode(buffer, offset);
	}
}
