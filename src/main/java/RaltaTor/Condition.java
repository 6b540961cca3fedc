package RaltaTor;

/** A condition of a statement: its WHERE or a part of it. */
public abstract class Condition extends Expression implements Clause {
}
