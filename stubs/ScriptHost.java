package RaltaTor;

import java.io.StringReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Stand-in for the script engine that runs the .rsd/.rsb table scripts. run() takes a script's block for a
 * method (GET, POST, MERGE, DELETE; the whole script when it has none), applies its set elements to the
 * inputs, and for each call or push that names an op invokes the operation class registered for it in OPS
 * with the inputs (connection properties, then the caller's), the objects "connection", "query" and "schema"
 * (the script's TableSchema); it returns the items the operations pushed, and the output item that an operation
 * left set without pushing it. With the input @info it runs no block but answers the script's info: one item per
 * attr and input element, holding its attributes.
 */
public class ScriptHost {

	/** The operation class of each op name. */
	public static final Map<String, Supplier<Loadable>> OPS = new HashMap<String, Supplier<Loadable>>();

	static {
		OPS.put("intacctadoSelect", ReportPageLoader::new);
		OPS.put("intacctadoCreateCustomReportSchema", CustomReportSchema::new);
		OPS.put("intacctadoExecuteCustomReport", CustomReportLoader::new);
		OPS.put("intacctadoInsert", RecordWriter::new);
		OPS.put("intacctadoUpdate", RecordWriter::new);
		OPS.put("intacctadoDelete", RecordWriter::new);
	}

	private final ConnectionSettings connection;

	public ScriptHost(ConnectionSettings connection) {
		this.connection = connection;
	}

	public List<Item> run(String script, String method, QueryContext query, Map<String, String> inputs) throws DriverException {
		Element root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(script))).getDocumentElement();
		} catch (Exception e) {
			throw new DriverException("InvalidScript", "Invalid script: " + e.getMessage());
		}
		NodeList all = root.getElementsByTagName("*");
		if (inputs.containsKey("@info")) {
			List<Item> info = new ArrayList<Item>();
			for (int i = 0; i < all.getLength(); i++) {
				Element e = (Element) all.item(i);
				if (local(e).equals("attr") || local(e).equals("input")) {
					DataRecord row = new DataRecord();
					for (int j = 0; j < e.getAttributes().getLength(); j++) {
						row.setValue(e.getAttributes().item(j).getNodeName(), e.getAttributes().item(j).getNodeValue());
					}
					info.add(row);
				}
			}
			return info;
		}
		Element block = root;
		for (int i = 0; i < all.getLength(); i++) {
			Element e = (Element) all.item(i);
			block = local(e).equals("script") && e.getAttribute("method").equalsIgnoreCase(method) ? e : block;
		}
		List<Item> pushed = new ArrayList<Item>();
		Context call = context(inputs, pushed::add);
		call.objects.put("query", query);
		call.objects.put("schema", TableSchema.fromRsd(script));
		NodeList steps = block.getElementsByTagName("*");
		for (int i = 0; i < steps.getLength(); i++) {
			Element step = (Element) steps.item(i);
			Element owner = (Element) step.getParentNode();
			while (owner != root && !local(owner).equals("script")) {
				owner = (Element) owner.getParentNode();
			}
			if (owner != root && owner != block) {
				continue;
			} else if (local(step).equals("set")) {
				call.inputs.setValue(step.getAttribute("attr"), step.getAttribute("value"));
			} else if (step.hasAttribute("op") && (local(step).equals("call") || local(step).equals("push"))) {
				Supplier<Loadable> op = OPS.get(step.getAttribute("op"));
				if (op == null) {
					throw new ConnectorException("UnknownOp", "No operation is registered for " + step.getAttribute("op") + ".");
				}
				op.get().load(call);
				if (call.getCurrent().getNames().length > 0) {
					call.push();
				}
			}
		}
		return pushed;
	}

	private static String local(Element e) {
		return e.getTagName().substring(e.getTagName().indexOf(':') + 1);
	}

	/** A call with the connection properties and the given inputs, its records going to sink. */
	public Context context(Map<String, String> inputs, Pageable sink) {
		DataRecord values = new DataRecord();
		for (Map.Entry<String, String> property : connection.properties.entrySet()) {
			values.setValue(property.getKey(), property.getValue());
		}
		for (Map.Entry<String, String> input : inputs.entrySet()) {
			values.setValue(input.getKey(), input.getValue());
		}
		Context call = new Context(values, new HashMap<String, Object>(), sink);
		call.objects.put("connection", connection);
		return call;
	}

	public static class Context implements RequestContext {

		final DataRecord inputs;
		final Map<String, Object> objects;
		private final Pageable sink;
		private DataRecord current = new DataRecord();
		final List<String> messages = new ArrayList<String>();

		Context(DataRecord inputs, Map<String, Object> objects, Pageable sink) {
			this.inputs = inputs;
			this.objects = objects;
			this.sink = sink;
		}

		public DataRecord getConfig() {
			return inputs;
		}

		public String getInput(String name) {
			return inputs.getValue(name);
		}

		public DataRecord newRecord() {
			return new DataRecord(inputs);
		}

		public void setValue(String name, String value) {
			current.setValue(name, value);
		}

		public DataRecord getCurrent() {
			return current;
		}

		public void reset() {
			current = new DataRecord();
		}

		public void addMessage(String title, String text) {
			messages.add(title + ": " + text);
		}

		public Object getObject(String name) {
			return objects.get(name);
		}

		public void setObject(String name, Object value) {
			objects.put(name, value);
		}

		public Item getItem() {
			return current;
		}

		public void push() throws ProcessingException {
			try {
				commit();
			} catch (ProviderException e) {
				throw (ProcessingException) new ProcessingException("", e.getMessage()).initCause(e.getCause());
			}
		}

		public String getValue(String name) {
			return current.getValue(name) != null ? current.getValue(name) : inputs.getValue(name);
		}

		public void commit() throws ProviderException {
			DataRecord item = current;
			reset();
			sink.onRecord(item);
		}

		public void execute(Loadable op, DataRecord params, Pageable listener) throws ProviderException {
			Context inner = new Context(params, objects, rec -> {
				reset();
				current.load(rec);
				listener.onRecord(rec);
			});
			try {
				op.load(inner);
			} catch (SQLException e) {
				throw RequestBuilder.providerError(e);
			}
		}
	}
}
