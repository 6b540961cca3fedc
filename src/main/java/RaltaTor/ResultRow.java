package RaltaTor;

import java.util.HashMap;

public class ResultRow {
    private final String[] columnNames;
    private final String[] values;

    public ResultRow(String[] columnNames, String[] values) {
        this.columnNames = columnNames;
        this.values = values;
    }

    public HashMap<String, Integer> getColumnIndexMap() {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < columnNames.length; i++) {
            map.put(columnNames[i].toLowerCase(), i);
        }
        return map;
    }

    public String getValue(int columnIndex) {
        return values[columnIndex];
    }
}
