package RaltaTor;

/**
 * The call of an operation from a script: its objects and the item it pushes.
 */
public interface ScriptRequest extends InputContext {
	Object getObject(String name);
	void setObject(String name, Object value);
	Item getItem();
	/** Hands the current item on and starts a new one. */
	void push() throws ProcessingException;
}
