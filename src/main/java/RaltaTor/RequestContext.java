package RaltaTor;

import java.util.ArrayList;

/**
 * The call of an operation that runs further operations and commits their records as its own.
 */
public interface RequestContext extends ScriptRequest {
	/** The current record's value, else the input. */
	String getValue(String name);
	void commit() throws ProviderException;
	/** Runs op with params as its inputs; each record it pushes becomes this call's current record and goes to listener. */
	void execute(Loadable op, DataRecord params, Pageable listener) throws ProviderException;
	/** A message for the caller about what the call did. */
	void addMessage(String title, String text);

	default DataItem createItem() {
		return new DataRecord();
	}

	/** Runs op with params as its inputs and returns the items it pushed. */
	default DataItem[] invoke(Loadable op, DataItem params) throws ScriptException {
		ArrayList<DataItem> items = new ArrayList<DataItem>();
		try {
			execute(op, (DataRecord) params, items::add);
		} catch (ProviderException e) {
			throw (ScriptException) new ScriptException("", e.getMessage()).initCause(e.getCause());
		}
		reset();
		return items.toArray(new DataItem[0]);
	}
}
