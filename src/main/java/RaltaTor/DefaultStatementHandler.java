/*
 * A StatementHandler that only reports the kind it was built with.
 */
package RaltaTor;

public class DefaultStatementHandler implements StatementHandler {

	private final HandlerKind kind;

	public DefaultStatementHandler(HandlerKind kind) {
		this.kind = kind;
	}

	@Override
	public HandlerKind getKind() {
		return kind;
	}
}
