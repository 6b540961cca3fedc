package RaltaTor;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** XMLTABLE(xml, '/x/path'): a row for each node the XPath selects; columns read an XPath relative to it. */
public class XmlTableFunction extends TableFunction {

	private final XPath xpath = XPathFactory.newInstance().newXPath();

	public XmlTableFunction(TypeInfo result, int index, TableSource source) {
		super(result, index, source);
	}

	@Override
	protected List<Object> parse(String input) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// An empty list of allowed protocols keeps the parser from fetching external DTDs.
		factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		Node document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(input)));
		NodeList nodes = (NodeList) xpath.evaluate(argument(1, "/*"), document, XPathConstants.NODESET);
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < nodes.getLength(); i++) {
			// Rows follow the order of the selected node set.
			items.add(nodes.item(i));
		}
		return items;
	}

	@Override
	protected String read(Object item, ColumnDefinition column) throws Exception {
		// The column's path is evaluated with the row node as context, and only the first match
		// counts. No match gives null. A match gives the text of all its descendants joined.
		Node node = (Node) xpath.evaluate(pathOf(column), item, XPathConstants.NODE);
		return node == null ? null : node.getTextContent();
	}
}
