package RaltaTor;

/** The caller's options for a query run through the execution model. */
public class QueryOptions {
}
