package RaltaTor;

import java.util.HashMap;

/** A record that may carry a field map: the names of its fields, read from its answer's field list. */
public class RecordBase {

    private HashMap fieldMap;

    public boolean hasFieldMap() {
        return fieldMap != null;
    }

    public HashMap getFieldMap() {
        return fieldMap;
    }
}
