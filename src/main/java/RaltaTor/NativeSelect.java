package RaltaTor;

/** A SELECT in the source's own SQL, handed on as it is. */
public class NativeSelect extends SelectStatement {
}
