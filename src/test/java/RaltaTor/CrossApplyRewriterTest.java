package RaltaTor;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CrossApplyRewriterTest extends GatewayTest {

    /** The rows of a query, each as its values joined by spaces. */
    static List<String> rows(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection conn = connect(gateway, ""); ResultSet rs = conn.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.append(i > 1 ? " " : "").append(rs.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    @Test
    public void jsonTableGivesARowForEachElement() throws Exception {
        // JSONTABLE gives one row for each element at $.tags: two for W1 and one for W5.
        assertEquals(Arrays.asList("W1 A1", "W1 A2", "W5 E1"), rows("SELECT w.Warehouseid, t.code FROM Warehouse w CROSS APPLY JSONTABLE(w.Notes, '$.tags') WITH (code VARCHAR(10) '$.code') t WHERE w.Warehouseid IN ('W1', 'W5')"));
    }

    @Test
    public void otherTableFunctionsGiveRows() throws Exception {
        // Each function takes its own row path or separator. CSVTABLE maps qty by its header name.
        assertEquals(Arrays.asList("B1 W2", "B2 W2"), rows("SELECT t.code, w.Warehouseid FROM Warehouse w CROSS APPLY XMLTABLE(w.Notes, '/tags/tag') WITH (code VARCHAR(10) 'code') t WHERE w.Warehouseid = 'W2'"));
        assertEquals(Arrays.asList("W3 C1 4", "W3 C2 7"), rows("SELECT w.Warehouseid, t.code, t.qty FROM Warehouse w CROSS APPLY CSVTABLE(w.Notes) WITH (code VARCHAR(10), qty INT 'qty') t WHERE w.Warehouseid = 'W3'"));
        assertEquals(Arrays.asList("W4 D1", "W4 D2", "W4 D3"), rows("SELECT w.Warehouseid, t.code FROM Warehouse w CROSS APPLY DELIMITEDTABLE(w.Notes, ';') WITH (code VARCHAR(10)) t WHERE w.Warehouseid = 'W4'"));
    }

    @Test
    public void badTableFunctionsFail() throws Exception {
        // Each case pairs a bad clause with its error text, which must match word for word.
        String[][] cases = {
            {"JSONTABLE(w.Notes, '$.tags')", "Table-valued function requires 'JSONTABLE' at least 1 column definition in the WITH clause."},
            {"ROWTABLE(w.Notes) WITH (code VARCHAR(10))", "CROSS APPLY clause is followed by unsupported table-valued function 'ROWTABLE'."},
            {"DELIMITEDTABLE(w.Notes) WITH (code VARCHAR(10), qty INT)", "DELIMITEDTABLE expression only supports a single column definition."}};
        for (String[] c : cases) {
            try {
                rows("SELECT w.Warehouseid, t.code FROM Warehouse w CROSS APPLY " + c[0] + " t WHERE w.Warehouseid = 'W4'");
                fail(c[0]);
            } catch (SQLException e) {
                assertEquals(c[1], e.getMessage());
            }
        }
    }

    /**
     * This shared tail expands W1 and W5 into three rows, used by the tests below.
     */
    static final String TAGS = " FROM Warehouse w CROSS APPLY JSONTABLE(w.Notes, '$.tags') WITH (code VARCHAR(10) '$.code') t WHERE w.Warehouseid IN ('W1', 'W5')";

    @Test
    public void orderByAndLimitHold() throws Exception {
        // ORDER BY and LIMIT act on the expanded rows, not on the warehouses.
        assertEquals(Arrays.asList("W5 E1", "W1 A1", "W1 A2"), rows("SELECT w.Warehouseid, t.code" + TAGS + " ORDER BY w.Warehouseid DESC"));
        assertEquals(Arrays.asList("W1 A1"), rows("SELECT w.Warehouseid, t.code" + TAGS + " LIMIT 1"));
    }

    @Test
    public void aliasesLabelColumns() throws Exception {
        // Column labels must be the AS aliases, for both table columns and function columns.
        try (Connection conn = connect(""); ResultSet rs = conn.createStatement().executeQuery("SELECT w.Name AS n, t.code AS c" + TAGS)) {
            assertEquals("n c", rs.getMetaData().getColumnLabel(1) + " " + rs.getMetaData().getColumnLabel(2));
        }
        assertEquals(Arrays.asList("Main Warehouse A1", "Main Warehouse A2", "Overflow E1"), rows("SELECT w.Name AS n, t.code" + TAGS));
    }

    @Test
    public void starGivesTheTableColumnsThenTheWithColumns() throws Exception {
        List<String> rows = rows("SELECT *" + TAGS);
        assertEquals(3, rows.size());
        // With *, the Warehouse columns come first, so the row ends with the JSON notes and then
        // the WITH column code.
        assertTrue(rows.get(0), rows.get(0).startsWith("1 L100 Main Warehouse") && rows.get(0).endsWith("}]} A1"));
    }
}
