/*
 * The constructor builds a DOM tree, pairing path i with value i and walking each path down from
 * the document node; toString serializes it with no XML declaration, indented unless
 * setIndented(false) was called.
 */
package RaltaTor;

import java.io.StringWriter;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * An XML document built from element paths (/a/b/c) and the text of each path's last element.
 * A path reuses the elements that earlier paths made.
 */
public class XPathDocument {

    private final Document document;
    private boolean indented = true;

    public XPathDocument(Vector xpaths, Vector values) throws DriverException {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new DriverException("XPathDocument", e.getMessage());
        }
        for (int i = 0; i < xpaths.size(); i++) {
            Node node = document;
            // Empty segments from a leading slash or // are skipped; e.g. /a/b and /a/c with
            // values 1 and 2 give <a><b>1</b><c>2</c></a>, and a later /a/b with 3 appends text to
            // that b, making 13.
            for (String name : xpaths.get(i).toString().split("/")) {
                if (name.length() > 0) {
                    node = child(node, name);
                }
            }
            // A path beyond the values, or a null or empty value, adds no text.
            Object value = i < values.size() ? values.get(i) : null;
            if (value != null && value.toString().length() > 0) {
                node.appendChild(document.createTextNode(value.toString()));
            }
        }
    }

    private Node child(Node parent, String name) {
        for (Node n = parent.getLastChild(); n != null; n = n.getPreviousSibling()) {
            if (n.getNodeName().equals(name)) {
                return n;
            }
        }
        // The document node takes one element only, so all paths must share their first name; a
        // different one makes this appendChild throw a DOMException.
        return parent.appendChild(document.createElement(name));
    }

    public void setIndented(boolean indented) {
        this.indented = indented;
    }

    @Override
    public String toString() {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, indented ? "yes" : "no");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            // toString cannot throw checked exceptions, so transformer failures become
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
