/*
 * Inflates a raw DEFLATE stream a chunk at a time: inflate reads bits from a BitInput into the
 * caller's buffer and keeps the block state, a pending back-reference and a 32 KiB window between
 * calls. readBlockHeader picks a stored, fixed or dynamic block, and put sends every output byte
 * to both the buffer and the window.
 */
package RaltaTor;

class DeflateDecoder
{
	private static final int[] LENGTH_BASE = new int[29];
	private static final int[] LENGTH_EXTRA = new int[29];
	private static final int[] DISTANCE_BASE = new int[30];
	private static final int[] DISTANCE_EXTRA = new int[30];
	private static final int[] CODE_ORDER = { 16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15 };

	static
	{
		// Builds the RFC 1951 length table; e.g. code 9 (symbol 266) has base 13 and 1 extra bit,
		// and code 28 is fixed at 258.
		for (int c = 0, base = 3; c < 29; base += 1 << LENGTH_EXTRA[c++])
		{
			LENGTH_EXTRA[c] = c < 8 || c == 28 ? 0 : (c - 4) / 4;
			LENGTH_BASE[c] = c == 28 ? 258 : base;
		}
		for (int d = 0, base = 1; d < 30; base += 1 << DISTANCE_EXTRA[d++])
		{
			// Distance extras: none for codes 0-3, then one more bit per pair, up to 13.
			DISTANCE_EXTRA[d] = d < 2 ? 0 : (d - 2) / 2;
			DISTANCE_BASE[d] = base;
		}
	}

	private final byte[] window = new byte[32768];
	private int windowPos;
	private HuffmanTree literals;
	private HuffmanTree distances;
	private boolean inBlock;
	private boolean lastBlock;
	private int stored = -1;
	private int copyLength;
	private int copyDistance;

	boolean isFinished()
	{
		return lastBlock && !inBlock && copyLength == 0;
	}

	int inflate(BitInput in, byte[] b, int off, int len)
	{
		int n = 0;
		while (n < len)
		{
			if (copyLength > 0)
			{
				copyLength--;
				// Each copied byte goes back into the window, so a distance shorter than the
				// length repeats recent bytes: distance 1, length 5 writes the last byte five
				// times.
				put(b, off + n++, window[windowPos - copyDistance & 0x7FFF]);
			}
			else if (!inBlock)
			{
				// Returning fewer than len bytes happens only here, after the final block ends; a
				// pending copy or partial block resumes on the next call.
				if (lastBlock)
					break;
				readBlockHeader(in);
			}
			else if (stored >= 0)
			{
				if (stored-- == 0)
					inBlock = false;
				else
					put(b, off + n++, (byte) in.getBits(8));
			}
			else
				n = inflateSymbol(in, b, off, n);
		}
		return n;
	}

	private int inflateSymbol(BitInput in, byte[] b, int off, int n)
	{
		int symbol = decode(literals, in);
		if (symbol < 256)
			put(b, off + n++, (byte) symbol);
		else if (symbol == 256)
			inBlock = false;
		else if (symbol - 257 < 29)
		{
			copyLength = LENGTH_BASE[symbol - 257] + in.getBits(LENGTH_EXTRA[symbol - 257]);
			int d = decode(distances, in);
			if (d >= 30)
				throw new DataFormatException(104, "Invalid distance code " + d + ".");
			copyDistance = DISTANCE_BASE[d] + in.getBits(DISTANCE_EXTRA[d]);
		}
		else
			throw new DataFormatException(104, "Invalid literal/length code " + symbol + ".");
		return n;
	}

	private void readBlockHeader(BitInput in)
	{
		lastBlock = in.getBits(1) == 1;
		int type = in.getBits(2);
		inBlock = true;
		stored = -1;
		if (type == 0)
		{
			// A stored block starts on a byte boundary with a 16-bit length followed by its ones'
			// complement, which must match.
			in.alignToByte();
			stored = in.getBits(16);
			if ((in.getBits(16) ^ 0xFFFF) != stored)
				throw new DataFormatException(103, "Stored block length does not match its complement.");
		}
		else if (type == 1)
		{
			literals = HuffmanTree.fixedLiteralTree();
			distances = HuffmanTree.fixedDistanceTree();
		}
		else if (type == 2)
			readDynamicTrees(in);
		else
			throw new DataFormatException(102, "Invalid block type " + type + ".");
	}

	private void readDynamicTrees(BitInput in)
	{
		int literalCount = in.getBits(5) + 257;
		int distanceCount = in.getBits(5) + 1;
		int codeCount = in.getBits(4) + 4;
		byte[] codeLengths = new byte[19];
		for (int i = 0; i < codeCount; i++)
			codeLengths[CODE_ORDER[i]] = (byte) in.getBits(3);
		HuffmanTree codes = new HuffmanTree(codeLengths);
		byte[] lengths = new byte[literalCount + distanceCount];
		// One length sequence covers literal and distance codes together, so a repeat may run
		// across the boundary between them.
		for (int i = 0; i < lengths.length;)
		{
			int symbol = decode(codes, in);
			if (symbol < 16)
			{
				lengths[i++] = (byte) symbol;
				continue;
			}
			if (symbol == 16 && i == 0)
				throw new DataFormatException(104, "Repeat code with no previous length.");
			byte repeated = symbol == 16 ? lengths[i - 1] : 0;
			// 16 repeats the previous length 3-6 times, 17 writes 3-10 zeros and 18 writes 11-138
			// zeros.
			int count = symbol == 16 ? 3 + in.getBits(2) : symbol == 17 ? 3 + in.getBits(3) : 11 + in.getBits(7);
			if (i + count > lengths.length)
				throw new DataFormatException(104, "Code lengths exceed the declared count.");
			while (count-- > 0)
				lengths[i++] = repeated;
		}
		literals = new HuffmanTree(java.util.Arrays.copyOf(lengths, literalCount));
		distances = new HuffmanTree(java.util.Arrays.copyOfRange(lengths, literalCount, lengths.length));
	}

	private static int decode(HuffmanTree tree, BitInput in)
	{
		int symbol = tree.decodeSymbol(in);
		if (symbol < 0)
			in.getBits(16);
		return symbol;
	}

	private void put(byte[] b, int index, byte value)
	{
		b[index] = value;
		window[windowPos] = value;
		windowPos = windowPos + 1 & 0x7FFF;
	}
}
