/*
 * Declares an output target for bytes: a mode switch, single-byte and ranged writes, then flush
 * and close.
 */
package RaltaTor;

import java.io.IOException;

interface ByteSink {
    void setMode(boolean just_a_name);
    void writeBytes(byte []b, int offset, int len) throws IOException;
    void writeByte(int b) throws IOException;
    void flush() throws IOException;
    void close() throws IOException;
}
