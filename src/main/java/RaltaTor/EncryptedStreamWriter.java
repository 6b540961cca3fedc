/*
 * Collects written bytes in a buffer. On send, it encodes the whole buffer with the cipher key,
 * the IV and the stream's context, and writes the encoded bytes to the stream's output.
 */
package RaltaTor;

final class EncryptedStreamWriter extends OutgoingMessage
{
	private CipherParams	cipherParams;
	private PacketBuffer	buffer;

	public EncryptedStreamWriter(CipherParams cipherParams, Channel stream)
	{
		super(stream);
		this.cipherParams = cipherParams;
		this.buffer = new PacketBuffer();
	}

	public void write(byte[] data, int offset, int count)
	{
		buffer.write(data, offset, count);
	}

	@Override
	public void send() throws RuntimeException
	{
		byte[] encrypted;
		try
		{
			encrypted = PacketEncoder.encode(buffer, stream.getContext(), cipherParams.getKey(), cipherParams.getIv(), false);
		}
		catch (Exception ex)
		{
			// Any encoding failure is rethrown unchecked, keeping the original as its cause.
			throw new RuntimeException(ExceptionUtil.getMessage(ex), ex);
		}
		stream.getOutput().write(encrypted, 0, encrypted.length);
	}

	@Override
	public long length()
	{
		// Returns -1 rather than a byte count.
		return -1;
	}
}
