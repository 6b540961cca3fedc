/*
 * Base64 only: setting any other mode makes run throw ComponentException. Callers set mode,
 * options and input, then call run, which reads the input and leaves the encoded or decoded bytes
 * for getOutput. Any action other than ACTION_ENCODE decodes.
 */
package RaltaTor;

import java.util.Base64;

class Encoder
{
	public static final int MODE_BASE64 = 1;
	public static final int ACTION_ENCODE = 2;

	public int mode;
	private int options;
	private byte[] input = new byte[0];
	private byte[] output;

	public Encoder(Object listener, Object owner)
	{
	}

	// for Base64 the options hold the line length
	public void setOptions(int options)
	{
		this.options = options;
	}

	public void setInput(byte[] input)
	{
		this.input = input;
	}

	public byte[] getOutput()
	{
		return output;
	}

	public void run(int action) throws ComponentException
	{
		if (mode != MODE_BASE64)
			throw new ComponentException(0, "Unsupported encoding mode: " + mode);
		if (action == ACTION_ENCODE)
			output = Base64.getMimeEncoder(options, new byte[] { '\r', '\n' }).encode(input);
		else
			output = Base64.getMimeDecoder().decode(input);
	}
}
