package RaltaTor;

import java.util.ArrayList;

/** The items of a select list. */
public class SelectItemList<T> extends ArrayList<T> {
}
