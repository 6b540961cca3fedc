package RaltaTor;

import java.io.IOException;
import java.io.InputStream;

/**
 * zlib stream: a 2-byte header, deflate data, then a 4-byte Adler-32 trailer computed over the
 * decompressed bytes.
 */
public class ZlibInputStream extends InflatingInputStream {
    private boolean headerRead = false;
    private Adler32Checksum adler = new Adler32Checksum();

    private static int checksumLength = 4;

    public ZlibInputStream(InputStream in) throws IOException {
        this(in, true);
    }

    public ZlibInputStream(InputStream in, boolean readHeader) throws IOException {
        super(in, new DeflateDecoder(), 4096);
        if (readHeader)
            readHeader();
    }

    /**
     * The low nibble of CMF must be 8 (deflate). A CMF above 0x7F means a window over 32K, and
     * flag bit 0x20 requests a preset dictionary. For example, 0x78 0x9C gives 30876 = 31 x 996,
     * which passes.
     */
    public void readHeader() throws IOException {
        int cmf = source.read();
        if (cmf != -1) {
            int flg = source.read();
            if (flg != -1) {
                if ((cmf & 0x0F) == 0x08) {
                    if (cmf > 0x7F)
                        throw new IOException("Unsupported LZ77 window size.");

                    if ((flg & 0x20) == 0x20)
                        throw new IOException("Dictionaries are not supported.");

                    // The two header bytes, read as a 16-bit number, must be a multiple of 31
                    // (FCHECK is chosen to make this so)
                    if ((cmf * 256 + flg) % 31 != 0)
                        throw new IOException("FCHECK value is incorrect.");
                } else
                    throw new IOException("Unsupported compression algorithm, or stream is not in zlib format.");

            } else {
                throw new IOException("The ZLIB header is invalid.");
            }
        } else
            throw new IOException("The ZLIB header is invalid.");

        // The header was read from source directly, so position is advanced here for its two
        // bytes.
        position += 2;
        headerRead = true;
    }

    /**
     * Lets a caller that has already consumed the header mark it as read.
     */
    public void setHeaderRead(boolean headerRead) {
        this.headerRead = headerRead;
    }

    @Override
    public int read(byte[] buf, int offset, int len) throws IOException {
        // Reads the header lazily when the constructor was told not to.
        if (!headerRead)
            readHeader();

        int nRead = super.read(buf, offset, len);
        // Only the bytes actually returned are added to the checksum.
        if (nRead > 0)
            adler.update(buf, offset, nRead);

        return nRead;
    }

    @Override
    protected void verifyChecksum() throws IOException {
        byte[] stored = readRaw(checksumLength);
        byte[] calcLen = adler.toBytes();

        for (int i = 0; i < stored.length; i++) {
            if (stored[i] != calcLen[i])
                throw new DataFormatException(127, "The Adler-32 checksum is incorrect.");
        }
    }
}
