package RaltaTor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/** Named row sets a connection keeps, such as the last batch result. */
public class ResultStore {

	private final Hashtable<String, ResultRow[]> sets = new Hashtable<String, ResultRow[]>();

	public void put(String name, ResultRow[] rows) {
		sets.put(name.toLowerCase(), rows);
	}

	public boolean contains(String name) {
		return sets.containsKey(name.toLowerCase());
	}

	public ResultRow[] getRows(String name) {
		return sets.get(name.toLowerCase());
	}

	/** The named rows as a result. */
	public TypeInfo getResult(String name) {
		return new RowListResult(new SelectStatement(), Arrays.asList(getRows(name)), null);
	}

	/** Keeps the rows a write answered, each with Success and AffectedRows, as LastResultInfo. */
	public void report(TableName table, String unitOfWork, List<ResponseRow> rows, int affectedRows) throws ProviderException {
		List<ResultRow> result = new ArrayList<ResultRow>();
		for (ResponseRow row : rows == null ? new ArrayList<ResponseRow>() : rows) {
			ResultRow info = new ResultRow();
			for (String key : row.getKeys()) {
				info.setValue(key, row.getValue(key));
			}
			info.setValue("Success", "true");
			info.setValue("AffectedRows", String.valueOf(affectedRows));
			result.add(info);
		}
		put("LastResultInfo", result.toArray(new ResultRow[0]));
	}
}
