package RaltaTor;

/** A @name parameter, bound from the statement's parameters. */
public class ParameterExpression extends ValueExpression {

	private final String name;

	public ParameterExpression(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
