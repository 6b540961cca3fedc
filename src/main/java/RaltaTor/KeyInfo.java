package RaltaTor;

/** A key column of a table, as a query provider lists it. */
public class KeyInfo {
}
