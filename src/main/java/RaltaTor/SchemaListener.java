/*
 * Callback that receives a coded log message, column, index, key and partition descriptions with
 * their settings, and the removal of a table by name. Implementations decide how these schema
 * details are recorded.
 */
package RaltaTor;

public interface SchemaListener {

  void logMessage(int paramCode, String paramName);

  void addColumn(String Name, String TypeName, String Value, String paramName, String paramCode, String Value1, int Text3, int TxtType);

  void addIndex(String paramCode, String paramName, String Text3, boolean Text2, String Formula, int paramName5);

  void addKeys(String paramCode, String paramName, String Text3[]);

  void addPartition(String paramCode, String paramName, String Expression, int Text3, int Text2, String Formula, String TxtType, String paramName5, boolean Table);

  void removeTable(String Name);

}
