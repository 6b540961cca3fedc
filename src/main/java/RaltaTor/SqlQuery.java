package RaltaTor;

/** A statement run as a query; the filter of a batch result. */
public class SqlQuery {
}
