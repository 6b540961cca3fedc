/*
 * Reads an XML string with StAX and replays it as SAX-style callbacks on an XmlEventHandler, with
 * prefix:local names. Before each start callback the element's attributes go into two parallel
 * lists that the handler reads through the attribute getters, and line and column track the
 * current event. init must run before parse; configure stores name=value pairs in a map.
 */
package RaltaTor;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

public class XmlReader
{
	public int line;
	private int column;
	private XmlEventHandler handler;
	private XMLInputFactory factory;
	private Map<String, String> settings = new HashMap<String, String>();
	private List<String> attributeNames = new ArrayList<String>();
	private List<String> attributeValues = new ArrayList<String>();

	public XmlReader(XmlEventHandler handler, Object locator)
	{
		this.handler = handler;
	}

	public void init()
	{
		factory = XMLInputFactory.newInstance();
		// Coalescing merges adjacent text and CDATA into one event, so onText sees whole runs;
		// DTDs are not processed.
		factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
		factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
	}

	public void configure(String setting)
	{
		// Text before the first = is the key and the rest is the value, both trimmed, so " a = b "
		// stores a as b; with no =, substring(0, -1) throws.
		int index = setting.indexOf('=');
		settings.put(setting.substring(0, index).trim(), setting.substring(index + 1).trim());
	}

	public int getAttributeCount()
	{
		return attributeNames.size();
	}

	public String getAttributeName(int index)
	{
		return attributeNames.get(index);
	}

	public String getAttributeValue(int index)
	{
		return attributeValues.get(index);
	}

	public int getColumn()
	{
		return column;
	}

	public void parse(String input) throws Exception
	{
		XMLStreamReader reader = factory.createXMLStreamReader(new StringReader(input));
		try
		{
			int event = reader.next();
			boolean empty = false;
			while (event != XMLStreamConstants.END_DOCUMENT)
			{
				line = reader.getLocation().getLineNumber();
				column = reader.getLocation().getColumnNumber();
				int next = -1;
				switch (event)
				{
					case XMLStreamConstants.START_ELEMENT:
						String name = qualify(reader.getPrefix(), reader.getLocalName());
						String uri = reader.getNamespaceURI();
						for (int i = 0; i < reader.getNamespaceCount(); i++)
						{
							// A null prefix is the default namespace and is passed as an empty
							// string.
							handler.onStartPrefixMapping(reader.getNamespacePrefix(i) == null ? "" : reader.getNamespacePrefix(i));
						}
						attributeNames.clear();
						attributeValues.clear();
						for (int i = 0; i < reader.getAttributeCount(); i++)
						{
							attributeNames.add(qualify(reader.getAttributePrefix(i), reader.getAttributeLocalName(i)));
							attributeValues.add(escape(reader.getAttributeValue(i)));
						}
						// One event is read ahead to tell <a/> from <a></a>: the code counts an
						// END_ELEMENT reached with the character offset unchanged as self-closing,
						// and keeps the peeked event in next for the following pass.
						int offset = reader.getLocation().getCharacterOffset();
						next = reader.next();
						empty = next == XMLStreamConstants.END_ELEMENT && reader.getLocation().getCharacterOffset() == offset;
						handler.onStartElement(uri, name, name, empty);
						break;
					case XMLStreamConstants.END_ELEMENT:
						String endName = qualify(reader.getPrefix(), reader.getLocalName());
						handler.onEndElement(reader.getNamespaceURI(), endName, endName, empty);
						// empty is true only when this end came straight after its start, so it is
						// reset for later ends.
						empty = false;
						for (int i = 0; i < reader.getNamespaceCount(); i++)
						{
							handler.onEndPrefixMapping(reader.getNamespacePrefix(i) == null ? "" : reader.getNamespacePrefix(i));
						}
						break;
					case XMLStreamConstants.CHARACTERS:
					case XMLStreamConstants.SPACE:
						handler.onText(escape(reader.getText()));
						break;
					case XMLStreamConstants.COMMENT:
						handler.onComment(reader.getText());
						break;
					case XMLStreamConstants.PROCESSING_INSTRUCTION:
						handler.onProcessingInstruction(reader.getPITarget(), reader.getPIData());
						break;
				}
				// The event read ahead after a start element is used instead of reading again, so
				// none is skipped.
				event = next == -1 ? reader.next() : next;
			}
		}
		finally
		{
			reader.close();
		}
	}

	private static String qualify(String prefix, String localName)
	{
		return prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName;
	}

	// Handlers decode text and attribute values as written in the document; StAX hands them decoded.
	private static String escape(String text)
	{
		// Only & is escaped again: Tom &amp; Jerry arrives as Tom & Jerry and goes back out as Tom
		// &amp; Jerry, while < stays as decoded.
		return text.replace("&", "&amp;");
	}
}
