/*
 * Base for messages sent on a Channel fixed at construction, each of which reports its length.
 */
package RaltaTor;

abstract class OutgoingMessage
{
	protected final Channel stream;

	protected OutgoingMessage(Channel stream)
	{
		this.stream = stream;
	}

	public abstract void send();

	public abstract long length();
}
