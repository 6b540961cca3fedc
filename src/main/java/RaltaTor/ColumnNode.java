package RaltaTor;

/**
 * A column of a statement: a selected column (with its alias), or an inserted/updated column with its value.
 */
public class ColumnNode extends SqlNode implements SelectItem {

    private final String name;
    private final SqlNode value;
    private String alias;
    private String qualifier;
    private ColumnSource source;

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

    /** Whether the statement gives the column an alias. */
    public boolean hasAlias() {
        return alias != null;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /** The table or alias the column is written with (t of t.code), or null. */
    public String getQualifier() {
        return qualifier;
    }

    public void setQualifier(String qualifier) {
        this.qualifier = qualifier;
    }

    public Expression getExpression() {
        return value;
    }

    public String getSourceName() {
        return name;
    }

    public ColumnSource getSource() {
        return source;
    }

    public void setSource(ColumnSource source) {
        this.source = source;
    }
}
