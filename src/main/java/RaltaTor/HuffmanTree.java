/*
 * Builds a table-driven Huffman decoder from per-symbol code lengths and decodes one symbol per
 * call from a bit input. Each short entry packs the symbol shifted left 4 with the code length in
 * the low 4 bits; the first 512 entries are indexed by the next 9 input bits, and longer codes go
 * through a negative root entry that points to a sub-table. The two factory methods build fixed
 * 288-symbol and 32-symbol tables, returning null if the lengths are rejected with error 101.
 */
package RaltaTor;

class HuffmanTree
{
	private short[] table;

	static HuffmanTree fixedLiteralTree()
	{
		try
		{
			byte[] codeLengths = new byte[288];

			for (int i = 0; i < 144; i++)
			{
				codeLengths[i] = 8;
			}

			for (int i = 144; i < 256; i++)
			{
				codeLengths[i] = 9;
			}

			for (int i = 256; i < 280; i++)
			{
				codeLengths[i] = 7;
			}

			for (int i = 280; i < 288; i++)
			{
				codeLengths[i] = 8;
			}

			return new HuffmanTree(codeLengths);
		}
		catch (DataFormatException dfe)
		{
			if (dfe.getErrorCode() != 101)
			{
				throw dfe;
			}
		}
		return null;
	}

	static HuffmanTree fixedDistanceTree()
	{
		try
		{
			byte[] codeLengths = new byte[32];

			for (int i = 0; i < 32; i++)
			{
				codeLengths[i] = 5;
			}

			return new HuffmanTree(codeLengths);
		}
		catch (DataFormatException dfe)
		{
			if (dfe.getErrorCode() != 101)
			{
				throw dfe;
			}
		}
		return null;
	}

	HuffmanTree(byte[] codeLengths)
		throws DataFormatException
	{
		buildTable(codeLengths);
	}

	private void buildTable(byte[] codeLengths)
		throws DataFormatException
	{
		int[] blCount = new int[16];

		for (int i = 0; i < 16; i++)
		{
			blCount[i] = 0;
		}

		int[] nextCode = new int[16];

		for (int i = 0; i < 16; i++)
		{
			nextCode[i] = 0;
		}

		// The 512 root entries cover every 9-bit lookahead; room for sub-tables is added below for
		// lengths 10 to 15.
		int treeSize = 512;
		for (int i = 0; i < codeLengths.length; i++)
		{
			if (codeLengths[i] > 0)
			{
				blCount[codeLengths[i]] += 1;
			}
		}

		int code = 0;
		// Codes are kept left-aligned in 16 bits: each length starts at the running sum, and each
		// code of that length adds 1 << (16 - bits), e.g. 144 codes of length 8 add 144 << 8.
		for (int bits = 1; bits <= 15; bits++)
		{
			nextCode[bits] = code;
			code += blCount[bits] << 16 - bits;

			// For lengths of 10 or more, the change in the top 9 bits, shifted right by 16 - bits,
			// counts 2^(bits-9) sub-table entries for each new 9-bit prefix.
			if (bits >= 10)
			{
				int bitPart = nextCode[bits] & 0x1FF80;
				int nextBitPart = code & 0x1FF80;
				treeSize += (nextBitPart - bitPart >> 16 - bits);
			}

		}

		// Set bits left in the low 15 bits mean the lengths don't close the code space, reported
		// as error 101.
		if ((code & 0x7FFF) != 0)
		{
			throw new DataFormatException(101, "Code lengths don't add up ");
		}

		this.table = new short[treeSize];

		int treePtr = 512;
		// Walking from length 15 down, each 9-bit prefix is claimed by the longest length that
		// uses it, so its sub-table is large enough for every code under it.
		for (int bits = 15; bits >= 10; bits--)
		{
			int end = code & 0x1FF80;
			code -= blCount[bits] << 16 - bits;

			int start = code & 0x1FF80;

			for (int i = start; i < end; i += 128)
			{
				int revcode = BitReverser.reverse(i);
				// The root entry holds the negated sub-table start shifted left 4, and the length
				// that sizes that sub-table.
				this.table[revcode] = ((short) (-treePtr << 4 | bits));

				treePtr += (1 << bits - 9);
			}
		}

		// Symbols take the next code of their length in symbol order; the code is bit-reversed so
		// the table can be indexed by bits in arrival order.
		for (int i = 0; i < codeLengths.length; i++)
		{
			int bits = codeLengths[i];
			if (bits == 0)
			{
				continue;
			}

			code = nextCode[bits];
			int revcode = BitReverser.reverse(code);
			// Short codes fill every root slot whose low bits match, stepping by 1 << bits; e.g. a
			// 7-bit code fills 4 of the 512 slots.
			if (bits <= 9)
			{
				do
				{
					this.table[revcode] = ((short) (i << 4 | bits));
					revcode += (1 << bits);
				}
				while (revcode < 512);
			}
			else
			{
				// Long codes find their sub-table through the root entry for their low 9 reversed
				// bits and fill its slots, indexed by the remaining high bits.
				int subTree = this.table[(revcode & 0x1FF)];
				int treeLen = 1 << (subTree & 0xF);
				subTree = -(subTree >> 4);
				do
				{
					this.table[(subTree | revcode >> 9)] = ((short) (i << 4 | bits));
					revcode += (1 << bits);
				}
				while (revcode < treeLen);
			}

			nextCode[bits] = (code + (1 << 16 - bits));
		}
	}

	public int decodeSymbol(BitInput input)
	{
		// A negative lookahead means fewer bits are available than asked for; the fallback paths
		// peek what is there and return -1 when the code needs more.
		int lookahead = input.peekBits(9);
		if (lookahead >= 0)
		{
			int symb = this.table[lookahead];
			if (symb >= 0)
			{
				input.dropBits(symb & 0xF);
				return symb >> 4;
			}
			// The sub-table entry's length says how many bits to peek for the second lookup.
			int subtree = -(symb >> 4);
			int bitlen = symb & 0xF;
			lookahead = input.peekBits(bitlen);
			if (lookahead >= 0)
			{
				symb = this.table[(subtree | lookahead >> 9)];
				input.dropBits(symb & 0xF);
				return symb >> 4;
			}
			int bits = input.getAvailableBits();
			lookahead = input.peekBits(bits);
			symb = this.table[(subtree | lookahead >> 9)];
			if ((symb & 0xF) <= bits)
			{
				input.dropBits(symb & 0xF);
				return symb >> 4;
			}
			return -1;
		}
		int bits = input.getAvailableBits();
		lookahead = input.peekBits(bits);
		int symb = this.table[lookahead];
		if ((symb >= 0) && ((symb & 0xF) <= bits))
		{
			input.dropBits(symb & 0xF);
			return symb >> 4;
		}
		return -1;
	}
}
