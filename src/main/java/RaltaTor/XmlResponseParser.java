package RaltaTor;

/**
 * The XML parser of an operation's answer, pushing its rows through the operation's call.
 */
public class XmlResponseParser extends XmlParser {

	public XmlResponseParser(ScriptRequest command) {
		super(command);
	}
}
