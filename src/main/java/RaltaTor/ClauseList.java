/*
 * An ArrayList limited to Clause subtypes, with nothing added.
 */
package RaltaTor;

import java.util.ArrayList;

public class ClauseList<T extends Clause> extends ArrayList<T> {
}
