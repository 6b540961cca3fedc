package RaltaTor;

public class Parameter {

	private final String name;
	private Object value;

	public Parameter(String name, Object value) {
		this.name = name;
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
