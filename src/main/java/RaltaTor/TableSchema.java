/*
 * Parses an .rsd script in one SAX pass into a table title, description, hidden flag and two
 * ordered lists: attr elements become columns and input elements become inputs. Each element's
 * xs:type is mapped to a java.sql.Types code, and all of its attributes are kept in a property
 * map. The getters hand back new arrays, and getColumnType finds a column by name through
 * ExpressionReader.
 */
package RaltaTor;

import java.io.StringReader;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The columns of a table, as the attr elements of its .rsd script describe them.
 */
public class TableSchema {

    private String tableName;
    private String description;
    private boolean hidden;
    private final List<ColumnInfo> columns = new ArrayList<>();
    private final List<ColumnInfo> inputs = new ArrayList<>();

    /** Reads the table title and the attr elements (xs:type, key and the other attributes) of an .rsd script. */
    public static TableSchema fromRsd(String rsd) throws DriverException {
        final TableSchema schema = new TableSchema();
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(rsd)), new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes atts) {
                    // Matched by suffix, so any prefix works; info must come before the attr
                    // elements, since each column takes schema.tableName as it stands when that
                    // column is read.
                    if (qName.endsWith(":info")) {
                        schema.tableName = atts.getValue("title");
                        // description wins over desc; with neither, getValue gives null.
                        schema.description = atts.getValue(atts.getIndex("description") >= 0 ? "description" : "desc");
                        // Only true, in any case, hides the table; a missing attribute leaves it
                        // visible.
                        schema.hidden = "true".equalsIgnoreCase(atts.getValue("other:ishidden"));
                    } else if (qName.equals("attr") || qName.equals("input")) {
                        Map<String, String> props = new HashMap<>();
                        for (int i = 0; i < atts.getLength(); i++) {
                            props.put(atts.getQName(i), atts.getValue(i));
                        }
                        List<ColumnInfo> list = qName.equals("attr") ? schema.columns : schema.inputs;
                        ColumnInfo column = new ColumnInfo(schema.tableName, atts.getValue("name"),
                                typeOf(atts.getValue("xs:type")), "true".equalsIgnoreCase(atts.getValue("key")), props);
                        // The ordinal counts within its own list, so the first attr and the first
                        // input are both 0.
                        column.ordinal = list.size();
                        list.add(column);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure, malformed XML included, becomes an InvalidSchema DriverException
            // carrying the cause's message.
            throw new DriverException("InvalidSchema", "Invalid table schema: " + e.getMessage());
        }
        return schema;
    }

    private static int typeOf(String xsType) {
        // A missing xs:type counts as string and case is ignored, so DateTime gives TIMESTAMP,
        // while string or any unlisted name gives VARCHAR.
        switch (xsType == null ? "string" : xsType.toLowerCase()) {
            case "long": return Types.BIGINT;
            case "int": case "integer": return Types.INTEGER;
            case "bool": case "boolean": return Types.BOOLEAN;
            case "datetime": return Types.TIMESTAMP;
            case "date": return Types.DATE;
            case "time": return Types.TIME;
            case "double": return Types.DOUBLE;
            case "decimal": return Types.DECIMAL;
            default: return Types.VARCHAR;
        }
    }

    public String getTableName() {
        return tableName;
    }

    public String getDescription() {
        return description;
    }

    /** Set by other:ishidden on the script's info. */
    public boolean isHidden() {
        return hidden;
    }

    /** The input elements: pseudo columns of a table, parameters of a procedure. */
    public ColumnInfo[] getInputs() {
        // toArray builds a new array on each call, so changing it leaves the schema's lists alone.
        return inputs.toArray(new ColumnInfo[0]);
    }

    public ColumnInfo[] getColumns() {
        return columns.toArray(new ColumnInfo[0]);
    }

    public int getColumnCount() {
        return columns.size();
    }

    public String getColumnName(int index) {
        // index is 0-based; one outside the columns throws IndexOutOfBoundsException.
        return columns.get(index).getName();
    }

    /** The java.sql.Types type of the named column; Types.OTHER for a column the table lacks. */
    public int getColumnType(String name) {
        ColumnInfo column = ExpressionReader.findColumn(name, this);
        return column == null ? Types.OTHER : column.getType();
    }
}
