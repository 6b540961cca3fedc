package RaltaTor;

/**
 * One callback per XML event kind. Start and end elements carry the namespace URI, the local name,
 * the raw name and whether the tag closed itself.
 */
public interface XmlEventHandler
{
	void onStartElement(String namespaceURI, String elementName, String rawName, boolean selfClosing);

	void onEndElement(String namespaceURI, String elementName, String rawName, boolean selfClosing);

	void onText(String text);

	void onCData(String data);

	void onComment(String text);

	void onMeta(int level, String name);

	void onDoctype(String name, String[] values);

	void onStartPrefixMapping(String prefix);

	void onEndPrefixMapping(String name);

	void onEntityReference(String name);

	void onEntityDeclaration(String name, String value);

	void onProcessingInstruction(String name, String value);
}
