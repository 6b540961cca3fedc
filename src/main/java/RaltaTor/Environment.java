package RaltaTor;

/** The data source a query layer runs its statements against. */
public interface Environment extends DataAccess {
}
