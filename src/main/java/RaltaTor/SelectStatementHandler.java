/*
 * Statement handler that reports the Select kind and returns the command state it was built with.
 */
package RaltaTor;

public class SelectStatementHandler implements StatementHandler {

	private final CommandState state;

	public SelectStatementHandler(CommandState state) {
		this.state = state;
	}

	public CommandState getState() {
		return state;
	}

	@Override
	public HandlerKind getKind() {
		return HandlerKind.Select;
	}
}
