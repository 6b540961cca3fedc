package RaltaTor;

/** The open connection a query's result belongs to. */
public interface ConnectionHandle extends ConnectionContext {
}
