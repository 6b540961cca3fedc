package RaltaTor;

/** Where a query's pages are read: by the server's page tokens or all at once on the client. */
public enum PagingMode {
    DEFAULT, SERVER, CLIENT;

    public Object resolve(ProviderConnection connection, QueryCommand query) {
        return this == DEFAULT ? SERVER : this;
    }
}
