/*
 * An abstract reader over rows addressed by column index: nextRow advances, hasValue and getValue
 * read the current row, and readBytes fills a caller's buffer from an offset.
 */
package RaltaTor;

public abstract class RowReader {

    public abstract int getColumnIndex(String columnName);

    public abstract boolean nextRow() throws ProviderException;

    public abstract int getRowCount() throws ProviderException;

    public abstract boolean hasValue(int columnIndex) throws ProviderException;

    public abstract String getValue(int columnIndex) throws ProviderException;

    public abstract int readBytes(int columnIndex, byte[] dest, int offset, int length) throws ProviderException;
}
