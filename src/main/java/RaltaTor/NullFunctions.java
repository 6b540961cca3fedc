package RaltaTor;

/** Holds none of the project's function classes; the engine's (SQLite's) built-in functions serve. */
public class NullFunctions extends FunctionLibrary {
}
