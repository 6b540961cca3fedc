package RaltaTor;

public class Parameter implements SqlParameterInfo {

	private final String name;
	private Object value;
	private int dataType;

	public Parameter(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public Parameter(String name, int dataType, Object value) {
		this(name, value);
		this.dataType = dataType;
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
		return value == null ? null : value.toString();
	}
}
