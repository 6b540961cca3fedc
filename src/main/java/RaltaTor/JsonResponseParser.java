package RaltaTor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads Sage Intacct's JSON answer: each object of the array at the row path is a record, a mapping
 * "/[NAME]" taking the object's NAME property, like the child paths. With EXPAND_ARRAYS an array
 * value gives its items joined by commas.
 */
public class JsonResponseParser extends AlternateXmlParser {

	public static final int EXPAND_ARRAYS = 1;

	public JsonResponseParser(ScriptRequest command) {
		super(command);
	}

	@Override
	protected void read(String answer) throws ProcessingException {
		JsonNode rows;
		try {
			rows = new ObjectMapper().readTree(answer);
		} catch (Exception e) {
			// Every parse failure gives this same message.
			throw new ProcessingException("", "Invalid JSON markup.");
		}
		// path() yields a missing node, never null, so an absent step ends with no rows rather
		// than an exception.
		for (String part : StringUtil.isEmpty(rowPath) ? new String[0] : rowPath.split("/")) {
			rows = rows.path(part);
		}
		Hashtable<String, String> paths = new Hashtable<String, String>(mapping);
		// A child path overwrites a mapping entry that has the same key.
		for (Object path : childPaths.keySet()) {
			paths.put((String) path, (String) childPaths.get(path));
		}
		// An array gives one row per item, a single object gives one row, and a missing node gives
		// none.
		for (JsonNode row : rows.isArray() ? rows : rows.isMissingNode() ? java.util.List.<JsonNode>of() : java.util.List.of(rows)) {
			DataRecord record = new DataRecord();
			for (Map.Entry<String, String> path : paths.entrySet()) {
				JsonNode node = row;
				// Example: "/[NAME]" becomes "/NAME", and the empty first part is skipped below,
				// so NAME is read from the row.
				String property = path.getKey().replace("[", "").replace("]", "");
				if (!StringUtil.isEmpty(rowPath) && property.startsWith(rowPath + "/")) {
					property = property.substring(rowPath.length() + 1);
				}
				for (String part : property.split("/")) {
					node = part.isEmpty() ? node : node.path(part);
				}
				if (!node.isMissingNode()) {
					put(path.getKey(), text(node), record, path.getValue());
				}
			}
			records.add(record);
		}
	}

	private String text(JsonNode node) {
		// Nested arrays flatten the same way: [1,[2,3]] gives "1,2,3".
		if (node.isArray() && (options & EXPAND_ARRAYS) != 0) {
			ArrayList<String> items = new ArrayList<String>();
			for (JsonNode item : node) {
				items.add(text(item));
			}
			return String.join(",", items);
		}
		// A JSON null counts as a value node and becomes the text "null". Objects, and arrays that
		// aren't expanded, give their JSON text.
		return node.isValueNode() ? node.asText() : node.toString();
	}
}
