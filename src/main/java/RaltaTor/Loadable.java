package RaltaTor;

/**
 * An operation that a script calls by name (op).
 */
public interface Loadable {
	void load(ScriptRequest cmd) throws ConnectorException;
	String getInfo();
}
