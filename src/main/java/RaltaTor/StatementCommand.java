package RaltaTor;

/** A parsed query with its kind (1 a SQL text command), parameters and options. */
public class StatementCommand extends Command {

	private final ParameterSet parameters;
	private final QueryOptions options;

	public StatementCommand(ParsedQuery query, int kind, ParameterSet parameters, QueryOptions options) {
		super(query, kind);
		this.parameters = parameters;
		this.options = options;
	}

	@Override
	public ParsedQuery getQuery() {
		return (ParsedQuery) super.getQuery();
	}

	public int getKind() {
		return getCommandType();
	}

	public ParameterSet getParameters() {
		return parameters;
	}

	public QueryOptions getOptions() {
		return options;
	}
}
