package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/**
 * What ExpressionReader read from one side of a condition: a column (its schema and request name) or a value.
 */
public class DataInfo {

    public String value;
    public ColumnInfo column;
    public ExpressionReader.ValueKind kind = ExpressionReader.ValueKind.UNKNOWN;
    private List<String> listItems = new ArrayList<>();

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ColumnInfo getColumn() {
        return column;
    }

    public ExpressionReader.ValueKind getKind() {
        return kind;
    }

    public void setKind(ExpressionReader.ValueKind kind) {
        this.kind = kind;
    }

    public List<String> getListItems() {
        return listItems;
    }
}
