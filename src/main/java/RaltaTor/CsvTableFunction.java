package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/** CSVTABLE(csv): a row for each line after the header line; columns read the field under the header named by their path. */
public class CsvTableFunction extends TableFunction {

	private List<String> header;

	public CsvTableFunction(TypeInfo result, int index, TableSource source) {
		super(result, index, source);
	}

	@Override
	protected List<Object> parse(String input) {
		List<Object> items = new ArrayList<Object>();
		header = null;
		for (String line : input.split("\r?\n")) {
			if (header == null) {
				header = fields(line);
			} else if (!line.isEmpty()) {
				items.add(fields(line));
			}
		}
		return items;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected String read(Object item, ColumnDefinition column) {
		List<String> fields = (List<String>) item;
		for (int i = 0; i < header.size() && i < fields.size(); i++) {
			if (header.get(i).trim().equalsIgnoreCase(pathOf(column))) {
				return fields.get(i);
			}
		}
		return null;
	}

	/** A line's comma-separated fields; a field in double quotes may hold commas, "" is a quote. */
	private static List<String> fields(String line) {
		List<String> fields = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '"' && quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
				field.append(c);
				i++;
			} else if (c == '"') {
				quoted = !quoted;
			} else if (c == ',' && !quoted) {
				fields.add(field.toString());
				field.setLength(0);
			} else {
				field.append(c);
			}
		}
		fields.add(field.toString());
		return fields;
	}
}
