package RaltaTor;

/** A constant in a select list: it names no column of the table, so no field is requested for it. */
public class ExcludedColumn extends ColumnNode implements ConstantItem {

    public ExcludedColumn(ValueNode value) {
        super(value.getValue(), value);
    }
}
