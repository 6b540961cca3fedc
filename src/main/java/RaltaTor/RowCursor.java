package RaltaTor;

import java.util.HashMap;
import java.util.List;

/**
 * Walks an in-memory row list. The column index map comes from the first row, so all rows are
 * expected to share its layout.
 */
final class RowCursor<T extends List<ResultRow>> extends RowReader {
    private T rows;
    private HashMap columnIndexes;
    private int rowPosition = -1;
    private int rowCount;
    private ResultRow currentRow;

    public RowCursor(T rows) throws Exception {
        this.rows = rows;
        if (this.rows != null && this.rows.size() > 0) {
            rowCount = this.rows.size();
            columnIndexes = getRow(0).getColumnIndexMap();
        } else {
            rowCount = 0;
            columnIndexes = null;
        }
    }

    @Override
    public int getColumnIndex(String columnName) {
        if (columnIndexes == null) {
            return -1;
        }

        if (columnIndexes.containsKey(columnName)) {
            return (Integer)columnIndexes.get(columnName);
        }

        String lowerColName = columnName.toLowerCase();
        if (columnIndexes.containsKey(lowerColName)) {
            return (Integer)columnIndexes.get(lowerColName);
        }

        return -1;
    }

    @Override
    public boolean nextRow() {
        rowPosition++;
        if (rowPosition < rowCount) {
            this.currentRow = getRow(rowPosition);
            return true;
        }

        return false;
    }

    @Override
    public int getRowCount() throws ProviderException {
        return this.rowCount;
    }

    @Override
    public boolean hasValue(int columnIndex) throws ProviderException {
        // Before the first nextRow there is no current row, and this reports true.
        if (currentRow != null && currentRow.getValue(columnIndex) == null)
            return false;
        return true;
    }

    @Override
    public String getValue(int columnIndex) throws ProviderException {
        if (currentRow != null) {
            String value = currentRow.getValue(columnIndex);
            // A reference comparison against the marker object: only that exact instance becomes
            // null.
            return (Markers.NULL_STRING == value) ? null : value;
        }

        return null;
    }


    @Override
    public int readBytes(int columnIndex, byte[] dest, int offset, int length) throws ProviderException {
        throw new ProviderException("", "Not Implemented.");
    }


    private ResultRow getRow(int rowPos) {
        return rows.get(rowPos);
    }
}
