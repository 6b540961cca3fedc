package RaltaTor;

import java.util.TreeMap;

/** Table aliases with the table each stands for, by alias whatever the case. */
public class AliasMap extends TreeMap<String, String> {

	public AliasMap() {
		super(String.CASE_INSENSITIVE_ORDER);
	}
}
