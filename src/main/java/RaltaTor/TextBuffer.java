package RaltaTor;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.StandardCharsets;

/**
 * Text gathered piece by piece: UTF-8 bytes as they arrive (a character split between pieces waits for
 * the rest) or strings. toText hands over what was gathered and empties the buffer.
 */
public class TextBuffer {

	private final CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder();
	private final StringBuilder text = new StringBuilder();
	private byte[] pending = new byte[0];

	public void write(byte[] data) throws ConnectorException {
		ByteBuffer in = ByteBuffer.allocate(pending.length + data.length);
		in.put(pending).put(data).flip();
		CharBuffer out = CharBuffer.allocate(in.remaining());
		CoderResult result = decoder.decode(in, out, false);
		if (result.isError()) {
			try {
				result.throwException();
			} catch (CharacterCodingException e) {
				throw new ConnectorException("", "The answer is not valid UTF-8: " + e.getMessage());
			}
		}
		pending = new byte[in.remaining()];
		in.get(pending);
		text.append(out.flip());
	}

	public void append(String s) {
		text.append(s);
	}

	public String toText() {
		String s = text.toString();
		text.setLength(0);
		return s;
	}
}
