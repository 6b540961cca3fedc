package RaltaTor;

/** A parameter of EXEC whose value is a @variable: name = @variable. */
public class VariableNode extends ParameterNode {

	public VariableNode(String name, SqlNode variable) {
		super(name, variable);
	}

	@Override
	public boolean isVariable() {
		return true;
	}

	public String getVariableName() {
		return ((ParameterExpression) getValue()).getName();
	}
}
