package RaltaTor;

import java.util.ArrayList;

public class ParameterCollection extends ArrayList<Parameter> {

	/** The parameter of that name, with or without its @, or null. */
	public Parameter find(String name) {
		String bare = name.startsWith("@") ? name.substring(1) : name;
		for (Parameter p : this) {
			String pn = p.getName().startsWith("@") ? p.getName().substring(1) : p.getName();
			if (pn.equalsIgnoreCase(bare)) {
				return p;
			}
		}
		return null;
	}
}
