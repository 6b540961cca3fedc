package RaltaTor;

/**
 * Takes the records that an operation pushes.
 */
public interface Pageable {
	void onRecord(DataRecord rec) throws ProviderException;
}
