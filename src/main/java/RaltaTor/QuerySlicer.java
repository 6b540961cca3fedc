package RaltaTor;

/** Splits a query into slices whose rows together answer it. */
public interface QuerySlicer {

    QueryCommand[] slice(ProviderConnection connection, QueryCommand query) throws Exception;
}
