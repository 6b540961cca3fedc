package RaltaTor;

import java.util.ArrayList;

/** The columns, values or ORDER BY items of a statement's clause. */
public class ExpressionList<T> extends ArrayList<T> {
}
