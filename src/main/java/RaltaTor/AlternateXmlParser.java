package RaltaTor;

import java.util.Hashtable;

/**
 * A parser of answers in another format than XML, mapped like XmlParser: "[name]" under a path names a property.
 */
public abstract class AlternateXmlParser extends XmlParser {

	protected Hashtable childPaths = new Hashtable();
	protected int options;

	protected AlternateXmlParser(InputContext context) {
		super(context);
	}

	/** Further paths of each row, mapped to names. */
	public void setChildPaths(Hashtable childPaths) {
		this.childPaths = childPaths;
	}

	public void setOption(int option) {
		options |= option;
	}
}
