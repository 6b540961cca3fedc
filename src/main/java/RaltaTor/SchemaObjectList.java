package RaltaTor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of schema objects that a metadata query narrows by a column's value.
 */
public class SchemaObjectList<T extends SchemaObjectInfo> extends ArrayList<T> {

	public static final int FILTER_LIKE = 5;

	/** Keeps the objects whose column matches the value: a LIKE pattern for FILTER_LIKE, else equal whatever the case. */
	public void filter(int operator, String value, String column) {
		for (Iterator<T> it = iterator(); it.hasNext();) {
			String actual = it.next().getAttribute(column);
			boolean keep = operator == FILTER_LIKE ? actual != null && LikeMatcher.matches(actual, StringUtil.toLikePattern(value)) : StringUtil.equalsIgnoreCase(actual, value);
			if (!keep) {
				it.remove();
			}
		}
	}

	public void sort() {
		sort((a, b) -> String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName()));
	}
}
