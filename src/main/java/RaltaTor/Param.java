package RaltaTor;

/** A parameter with its java.sql.Types type. */
public class Param extends Parameter {

	private final int type;

	public Param(String name, int type, Object value) {
		super(name, value);
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
