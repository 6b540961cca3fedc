package RaltaTor;

/** The parameters a query is run with. */
public class ParameterSet extends ParameterCollection {
}
