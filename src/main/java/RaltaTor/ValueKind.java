package RaltaTor;

/**
 * NULL is a kind of its own, apart from STRING and UNKNOWN.
 */
public enum ValueKind {
	NULL, STRING, NUMBER, BOOLEAN, UNKNOWN
}
