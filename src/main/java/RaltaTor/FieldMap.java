/*
 * The name list is a snapshot kept apart from the wrapped map, so prepare must run before getCount
 * and getName, and again after the map changes.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The field names of a record's field map, in name order once prepared. */
public class FieldMap {

    private final HashMap fields;
    private final List<String> names = new ArrayList<String>();

    public FieldMap(HashMap fields) {
        this.fields = fields;
    }

    public void prepare() {
        names.clear();
        // String.valueOf turns each key to text, so a null key becomes "null".
        for (Object name : fields.keySet()) {
            names.add(String.valueOf(name));
        }
        // Case is ignored, so keys b, A and C come out as A, b, C.
        names.sort(String.CASE_INSENSITIVE_ORDER);
    }

    public int getCount() {
        return names.size();
    }

    public String getName(int index) {
        return names.get(index);
    }
}
