package RaltaTor;

import java.util.ArrayList;

/** The columns of a select list. */
public class ColumnList extends ArrayList<ColumnNode> {
}
