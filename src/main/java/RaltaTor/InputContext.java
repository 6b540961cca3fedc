package RaltaTor;

/**
 * What an operation reads its inputs from and builds its output record in.
 */
public interface InputContext {
	/** The settings of the HTTP request: the inputs, url among them. */
	DataRecord getConfig();
	String getInput(String name);
	/** A new record whose load(pattern) reads this context's inputs. */
	DataRecord newRecord();
	void setValue(String name, String value);
	DataRecord getCurrent();
	/** Starts a new output record. */
	void reset();
	default void setOutput(String name, String value) {
		setValue(name, value);
	}
}
