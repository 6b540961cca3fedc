/*
 * Turns JSON text into table rows. parse finds the node at the function's path argument and makes
 * each of its items a row, and read takes each column's value out of one item. Both convert their
 * paths with pointer.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/** JSONTABLE(json, '$.path'): a row for each element of the array at the path; columns read '$.path' from each. */
public class JsonTableFunction extends TableFunction {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public JsonTableFunction(TypeInfo result, int index, TableSource source) {
		super(result, index, source);
	}

	@Override
	protected List<Object> parse(String input) throws Exception {
		// A path of "$" becomes the empty pointer, which at() resolves to the whole document.
		JsonNode node = MAPPER.readTree(input).at(pointer(argument(1, "$")));
		List<Object> items = new ArrayList<Object>();
		// An array gives one row per element, any other present node gives one row, and a missing
		// path gives no rows.
		if (node.isArray()) {
			node.forEach(items::add);
		} else if (!node.isMissingNode()) {
			items.add(node);
		}
		return items;
	}

	@Override
	protected String read(Object item, ColumnDefinition column) {
		String path = pathOf(column);
		// A column path without a leading $ is taken as relative, so "name" becomes "$.name" and
		// then "/name".
		JsonNode value = ((JsonNode) item).at(pointer(path.startsWith("$") ? path : "$." + path));
		// JSON null and absent fields both read as null. Scalars give their text, and objects and
		// arrays give their JSON.
		return value.isMissingNode() || value.isNull() ? null : value.isValueNode() ? value.asText() : value.toString();
	}

	/** $.a.b[0] as the JSON pointer /a/b/0. */
	private static String pointer(String path) {
		// Drops the $, turns [n] into .n, then turns dots into slashes: "$.a.b[0]" becomes
		// ".a.b.0" and then "/a/b/0".
		return path.substring(1).replaceAll("\\[(\\d+)\\]", ".$1").replace('.', '/');
	}
}
