/*
 * Holds a row as two parallel lists, names and values, with lookup by name ignoring case and the
 * first matching name winning. setValue replaces a found value or appends a new pair, so a row can
 * grow column by column; getValueByName differs from getValue(name) by throwing, not returning
 * null, for an absent name.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ResultRow implements MetadataRow, ResponseRow {
    private final List<String> columnNames;
    private final List<String> values;

    public ResultRow(String[] columnNames, String[] values) {
        // Copied into ArrayLists because Arrays.asList is fixed-size and setValue must be able to
        // append; values needs an entry for every name.
        this.columnNames = new ArrayList<String>(Arrays.asList(columnNames));
        this.values = new ArrayList<String>(Arrays.asList(values));
    }

    public ResultRow() {
        this(new String[0], new String[0]);
    }

    /**
     * Keys are lowercased and a later duplicate overwrites an earlier one, so for names Id and ID
     * the map holds id→1 while indexOf finds 0.
     */
    public HashMap<String, Integer> getColumnIndexMap() {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < columnNames.size(); i++) {
            map.put(columnNames.get(i).toLowerCase(), i);
        }
        return map;
    }

    public String getValue(int columnIndex) {
        return values.get(columnIndex);
    }

    public String[] getColumnNames() {
        return columnNames.toArray(new String[0]);
    }

    @Override
    public String[] getKeys() {
        return getColumnNames();
    }

    @Override
    public int getValueCount(String name) {
        // Each name maps to at most one value here, so the count is 0 or 1.
        return indexOf(name) < 0 ? 0 : 1;
    }

    private int indexOf(String name) {
        for (int i = 0; i < columnNames.size(); i++) {
            if (columnNames.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String getValue(String name) {
        int i = indexOf(name);
        return i < 0 ? null : values.get(i);
    }

    @Override
    public void setValue(String name, String value) {
        int i = indexOf(name);
        if (i < 0) {
            columnNames.add(name);
            values.add(value);
        } else {
            values.set(i, value);
        }
    }

    public String getValueByName(String name, int sqlType) throws ProviderException {
        int i = indexOf(name);
        if (i < 0) {
            throw new ProviderException("", "The column [" + name + "] does not exist.");
        }
        return values.get(i);
    }
}
