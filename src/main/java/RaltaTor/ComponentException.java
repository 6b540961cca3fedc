/*
 * A CodedException whose constructor passes message first, then code, to the superclass.
 */
package RaltaTor;

public class ComponentException extends CodedException
{
	public ComponentException(int code, String message)
	{
		super(message, code);
	}
}
