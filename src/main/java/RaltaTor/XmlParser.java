package RaltaTor;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Reads an answer into the values of the paths mapped to names (element paths, attributes as path@name).
 * With a row path each element there becomes a record of the values mapped under it (or of its child
 * elements by name when nothing is mapped under it), with the values read before it; without one the
 * answer is one record. In push mode end() hands each record to the handler as the context's current item.
 * The text comes in pieces through parse(String) and is read once it is asked for.
 */
public class XmlParser {

	protected final InputContext context;
	protected final StringBuilder text = new StringBuilder();
	/**
	 * With this empty default, only the child elements of rows get names; nothing else is kept.
	 */
	protected Map<String, String> mapping = new HashMap<String, String>();
	protected String rowPath;
	protected boolean pushMode;
	protected RowHandler handler;
	protected String format = "xml";
	protected Hashtable<String, Vector<String>> values;
	/**
	 * values and records stay null until process(). A non-null records marks the answer as read.
	 */
	protected ArrayList<DataRecord> records;

	public XmlParser(InputContext context) {
		this.context = context;
	}

	/**
	 * Keys and values of paths must be Strings. Each key is normalized, so with separator "." the
	 * key ".a.b." becomes "a/b".
	 */
	public void mapPaths(Hashtable paths, String separator, boolean caseSensitive) {
		// When not caseSensitive, the TreeMap makes lookups in put ignore case.
		mapping = caseSensitive ? new HashMap<String, String>() : new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		for (Object path : paths.keySet()) {
			mapping.put(normalize((String) path, separator), (String) paths.get(path));
		}
	}

	public void setMapping(Hashtable paths, String rowPath, boolean caseSensitive) {
		mapPaths(paths, "/", caseSensitive);
		// rowPath must not be null here. Use mapPaths alone to read the answer as one record.
		this.rowPath = normalize(rowPath, "/");
	}

	private static String normalize(String path, String separator) {
		// replace is literal text, not a regular expression.
		String p = path.replace(separator, "/");
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		while (p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		return p;
	}

	public void setPushMode(boolean pushMode) {
		this.pushMode = pushMode;
	}

	public void setHandler(RowHandler handler) {
		this.handler = handler;
	}

	/** The answer's format, xml or json. */
	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * Only appends. Pieces added after the first process() are never read.
	 */
	public void parse(String piece) {
		text.append(piece);
	}

	public void process() throws ProcessingException {
		// Reads only once; later calls return at once.
		if (records != null) {
			return;
		}
		values = new Hashtable<String, Vector<String>>();
		records = new ArrayList<DataRecord>();
		read(text.toString());
	}

	protected void read(String answer) throws ProcessingException {
		DataRecord outer = new DataRecord();
		DataRecord row = null;
		boolean rowColumns = false;
		for (String path : mapping.keySet()) {
			// Case-insensitive prefix test: with rowPath "r/item", a mapped "R/Item/id" sets
			// rowColumns, so row children are then taken only through the mapping.
			rowColumns |= rowPath != null && path.regionMatches(true, 0, rowPath + "/", 0, rowPath.length() + 1);
		}
		String path = "";
		StringBuilder chars = new StringBuilder();
		try {
			XMLInputFactory factory = XMLInputFactory.newInstance();
			// An empty list of allowed protocols keeps the reader from fetching external DTDs.
			factory.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			XMLStreamReader reader = factory.createXMLStreamReader(new StringReader(answer));
			while (reader.hasNext()) {
				int event = reader.next();
				if (event == XMLStreamConstants.START_ELEMENT) {
					// Paths are built from local names, so namespace prefixes play no part in
					// matching.
					path = path.isEmpty() ? reader.getLocalName() : path + "/" + reader.getLocalName();
					// equalsIgnoreCase(null) is false, so no row starts without a row path.
					if (path.equalsIgnoreCase(rowPath)) {
						row = new DataRecord();
						// The row starts with the values read outside rows before it.
						row.load(outer);
					}
					for (int i = 0; i < reader.getAttributeCount(); i++) {
						// Attributes are keyed as path@name, e.g. "r/item@id".
						put(path + "@" + reader.getAttributeLocalName(i), reader.getAttributeValue(i), row == null ? outer : row, null);
					}
					// Text before a child element is dropped. An element with children keeps only
					// the text after its last child.
					chars.setLength(0);
				} else if (event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA) {
					chars.append(reader.getText());
				} else if (event == XMLStreamConstants.END_ELEMENT) {
					// Names by element are used only for direct children of the row element, and
					// only when no mapped path lies under the row path.
					String child = row != null && !rowColumns && path.equalsIgnoreCase(rowPath + "/" + reader.getLocalName()) ? reader.getLocalName() : null;
					// Each end tag stores its trimmed text, which may be empty. Unmapped paths
					// without a child name are ignored.
					put(path, chars.toString().trim(), row == null ? outer : row, child);
					// The row is completed only at the end tag of the exact row path.
					if (row != null && path.equalsIgnoreCase(rowPath)) {
						records.add(row);
						row = null;
					}
					// At the top level lastIndexOf gives -1, and Math.max turns the path back into
					// "".
					path = path.substring(0, Math.max(0, path.lastIndexOf('/')));
					chars.setLength(0);
				}
			}
		} catch (XMLStreamException e) {
			throw new ProcessingException("", "Invalid XML markup: " + e.getMessage());
		}
		// Without a row path the whole answer is one record, even when nothing was mapped.
		if (rowPath == null) {
			records.add(outer);
		}
	}

	/** Sets the value on the record under its mapped name, else under name when given. */
	protected void put(String path, String value, DataRecord record, String name) {
		// The mapped name wins over the child name.
		String mapped = mapping.get(path);
		if (mapped == null) {
			mapped = name;
		}
		if (mapped != null) {
			record.setValue(mapped, value);
			// values gathers every value for a name in reading order, across all records.
			if (!values.containsKey(mapped)) {
				values.put(mapped, new Vector<String>());
			}
			values.get(mapped).add(value);
		}
	}

	public Hashtable getValues() throws ProcessingException {
		process();
		return values;
	}

	public ArrayList<DataRecord> getRecords() throws ProcessingException {
		process();
		return records;
	}

	public int getRowCount() throws ProcessingException {
		return getRecords().size();
	}

	public void end() throws ProcessingException {
		process();
		// Nothing is pushed unless pushMode is on and a handler is set. The records stay readable
		// either way.
		for (int i = 0; pushMode && handler != null && i < records.size(); i++) {
			// The context is reset before each record is loaded into its current item.
			context.reset();
			context.getCurrent().load(records.get(i));
			// The context must be a ScriptRequest, or this cast throws ClassCastException.
			handler.processRow((ScriptRequest) context);
		}
	}
}
