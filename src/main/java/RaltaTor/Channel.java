/*
 * Pairs a context string with a buffer that collects bytes; getOutput hands out that same buffer,
 * not a copy.
 */
package RaltaTor;

import java.io.ByteArrayOutputStream;

class Channel
{
	private final String context;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	Channel(String context)
	{
		this.context = context;
	}

	String getContext()
	{
		return context;
	}

	ByteArrayOutputStream getOutput()
	{
		return output;
	}
}
