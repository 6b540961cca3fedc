package RaltaTor;

/** A parameter of EXEC: name = value. */
public class ParameterNode extends ColumnNode {

	public ParameterNode(String name, SqlNode value) {
		super(name, value);
	}

	public SqlNode getExpression() {
		return getValue();
	}

	/** Whether the value is a @variable that the statement's parameters bind. */
	public boolean isVariable() {
		return false;
	}
}
