package RaltaTor;

/** The parameters of a statement: ParameterCollection under the name the statements use. */
public class ParameterList extends ParameterCollection {
}
