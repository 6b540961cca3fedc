package RaltaTor;

/** A parameter of a statement. */
public interface SqlParameterInfo {

    String getName();
}
