/*
 * Holds the one SqlStatement given at construction, for later retrieval.
 */
package RaltaTor;

public class CommandState {

	private final SqlStatement statement;

	public CommandState(SqlStatement statement) {
		this.statement = statement;
	}

	public SqlStatement getStatement() {
		return statement;
	}
}
