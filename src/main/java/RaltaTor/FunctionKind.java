package RaltaTor;

public enum FunctionKind {
    /** The value of its one argument. */
    DEFAULT
}
