package RaltaTor;

/** The two ends of a replication: the source connection and the destination database. */
public class ReplicateSource {

	final String sourceName;
	final String destinationName;

	public ReplicateSource(String sourceName, String destinationName) {
		this.sourceName = sourceName;
		this.destinationName = destinationName;
	}
}
