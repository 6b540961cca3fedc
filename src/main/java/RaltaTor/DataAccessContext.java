package RaltaTor;

/** A context that provides the data source its statements run against. */
public interface DataAccessContext {

    DataAccess getDataAccess();
}
