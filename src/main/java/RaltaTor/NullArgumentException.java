/*
 * An IllegalArgumentException whose message names the null argument, as in "Argument cannot be
 * null (path).".
 */
package RaltaTor;

public class NullArgumentException extends IllegalArgumentException
{
	NullArgumentException(String name)
	{
		super("Argument cannot be null (" + name + ").");
	}
}
