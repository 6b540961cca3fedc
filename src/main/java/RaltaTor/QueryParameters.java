package RaltaTor;

/** The parameters a statement executor runs a query with. */
public class QueryParameters extends ParameterSet {
}
