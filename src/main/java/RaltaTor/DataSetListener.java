/*
 * Callback, extending the data listener, that collects a data set's row count, int, string and tag
 * entries, raw bytes, keyset data, paging offset and limit, length and version, and can clear its
 * entries.
 */
package RaltaTor;

public interface DataSetListener extends DataListener {

  void setRowCount(int rowCount);

  void addIntEntry(int paramCode, String stringValue);

  void addStringEntry(String paramName, int paramCode, String stringValue);

  void addBytes(byte[] bytes);

  void putIntEntry(int h, String ret);

  void setOffset(int offset);

  void setLimit(int limit);

  void addTagEntry(int p, String l);

  void clearEntries();

  void setData(byte[] keysetData);

  void setLength(int dataSetLength);

  void setVersion(int dataSetVersion);

}
