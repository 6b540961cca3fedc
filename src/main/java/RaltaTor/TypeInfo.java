package RaltaTor;

/** An open result cursor. */
public class TypeInfo {

	public void close() throws Exception {
	}
}
