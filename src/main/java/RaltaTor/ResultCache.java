package RaltaTor;

/** Opens the row sets of a connection's ResultStore as readers. */
public class ResultCache {

	private final ResultStore store;

	public ResultCache(ResultStore store) {
		this.store = store;
	}

	public ResultReader open(String name) throws DriverException {
		if (!store.contains(name)) {
			throw new DriverException("", Messages.format("The result [{0}] does not exist.", new Object[] { name }));
		}
		return store.getResult(name);
	}
}
