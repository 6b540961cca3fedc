package RaltaTor;

/** An event a statement is told of. */
public class StatementEvent {
}
