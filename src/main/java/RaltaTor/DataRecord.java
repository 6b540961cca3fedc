package RaltaTor;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * A record of named values (names in any case), in the order they were set.
 */
public class DataRecord extends RecordBase implements Item, ResponseRow {

	private final Map<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	private final ArrayList<String> names = new ArrayList<String>();
	private final DataRecord inputs;

	public DataRecord() {
		this(null);
	}

	/** A record whose load(pattern) copies from inputs. */
	public DataRecord(DataRecord inputs) {
		this.inputs = inputs;
	}

	public String getValue(String name) {
		return values.get(name);
	}

	public void setValue(String name, String value) {
		if (!values.containsKey(name)) {
			names.add(name);
		}
		values.put(name, value);
	}

	public String get(String name) {
		return getValue(name);
	}

	public void set(String name, String value) {
		setValue(name, value);
	}

	@Override
	public String getAttribute(String name) {
		return getValue(name);
	}

	@Override
	public void setAttribute(String name, String value) {
		setValue(name, value);
	}

	public String[] getNames() {
		return names.toArray(new String[0]);
	}

	@Override
	public String[] getKeys() {
		return getNames();
	}

	@Override
	public int getValueCount(String name) {
		return values.containsKey(name) ? 1 : 0;
	}

	/** The names matching a pattern where * stands for any text. */
	public String[] findKeys(String pattern) {
		Pattern p = Pattern.compile(("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q"), Pattern.CASE_INSENSITIVE);
		ArrayList<String> found = new ArrayList<String>();
		for (String name : names) {
			if (p.matcher(name).matches()) {
				found.add(name);
			}
		}
		return found.toArray(new String[0]);
	}

	/** Copies the inputs whose names match the pattern. */
	public void load(String pattern) {
		if (inputs != null) {
			for (String name : inputs.findKeys(pattern)) {
				setValue(name, inputs.getValue(name));
			}
		}
	}

	public void load(DataRecord other) {
		for (String name : other.names) {
			setValue(name, other.getValue(name));
		}
	}
}
