/*
 * Holds a named parameter value with an optional numeric data type and date formats; the value can
 * be replaced after construction.
 */
package RaltaTor;

public class Parameter implements SqlParameterInfo {

	private final String name;
	private Object value;
	/**
	 * Stays 0 when the two-argument constructor is used.
	 */
	private int dataType;
	private String[] dateFormats;

	public Parameter(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public Parameter(String name, int dataType, Object value) {
		this(name, value);
		this.dataType = dataType;
	}

	/** The formats a string value is read with as a date. */
	public void setDateFormats(String[] dateFormats) {
		this.dateFormats = dateFormats;
	}

	public int getDataType() {
		return dataType;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public String getValueString() {
		// A null value stays null instead of becoming the text "null".
		return value == null ? null : value.toString();
	}
}
