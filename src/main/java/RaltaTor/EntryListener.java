/*
 * Callback, extending the data listener, that receives named and coded entries in many shapes:
 * strings placed at positions, name/value pairs, boolean and string arrays, tagged and flagged
 * entries, keys, values, labels, default mappings between input and output parameter names, flags,
 * and raw byte data with a count. Implementations decide how the entries are stored.
 */
package RaltaTor;

public interface EntryListener extends DataListener {

  void putStringAt(int Pos, String Value);

  void addStringEntry(String ParamName, int ParamCode, String Value);

  void putStringEntryAt(int Pos, String Value);

  void addPair(String Name, String Value);

  void addBooleanArray(String Name, boolean[] Values);

  void addEntry(String param, String param1, String param2, String param3,
      String param4, boolean param5);

  void addIntEntry(String ParamName, int ParamCode, String Value);

  void addTaggedEntry(int vb, String tag, String text);

  void addName(String ParamName);

  void removeName(String Name);

  void addFlaggedEntry(String ParamName, String inValue, String outValue, boolean out);

  void setName(String Label);

  void addTag(int ParamCode);

  void setStringAt(int Pos, String Value);

  void addStrings(String Name, String Value[]);

  void addKey(String Key);

  void addValue(String Value);

  void addLabel(String DefaultLabel);

  void addDefault(String inParamName, String outParamName);

  void addDefaultFlagged(String inParamName, String outParamName, String dataType, boolean isMain);

  void setDefault(String inParamName, String outParamName);

  void setFlag(int Flags);

  void addRaw(int ParamCode, long count, int Flags, byte[] Data);

}
