package RaltaTor;

/**
 * A column of a statement: a selected column (with its alias), or an inserted/updated column with its value.
 */
public class ColumnNode extends SqlNode implements SelectColumn {

    private final String name;
    private final SqlNode value;
    private String alias;

    public ColumnNode(String name, SqlNode value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public SqlNode getValue() {
        return value;
    }

    /** The alias, or the name when there is none. */
    public String getAlias() {
        return alias != null ? alias : name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
