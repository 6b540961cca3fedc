package RaltaTor;

/** A plain SELECT over one table. */
public class StandardSelect extends SelectStatement {
}
