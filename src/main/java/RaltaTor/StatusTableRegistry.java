package RaltaTor;

/** The kind of status table that replication writes. */
final class StatusTableRegistry {

	private static final StatusTable CURRENT = new ReplicateStatusTable();

	private StatusTableRegistry() {
	}

	public static StatusTable getCurrent() {
		return CURRENT;
	}
}
