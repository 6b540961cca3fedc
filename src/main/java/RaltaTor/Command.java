package RaltaTor;

/** A query handed to a data source; commandType 1 is a SQL text command. */
public class Command {

    private final SqlQuery query;
    private final int commandType;

    public Command(SqlQuery query, int commandType) {
        this.query = query;
        this.commandType = commandType;
    }

    public SqlQuery getQuery() {
        return query;
    }

    public int getCommandType() {
        return commandType;
    }
}
