package RaltaTor;

/** A layer of the connection's statement path; each hands on to the next. */
public abstract class ConnectionLayer {

	private final ConnectionLayer next;

	protected ConnectionLayer(ConnectionLayer next) {
		this.next = next;
	}

	public ConnectionLayer getNext() {
		return next;
	}
}
