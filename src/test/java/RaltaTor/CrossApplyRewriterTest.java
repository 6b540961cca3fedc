package RaltaTor;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CrossApplyRewriterTest {

    /** The rows of the query over warehouses (id, notes), each as its values joined by spaces. */
    private List<String> rows(String sql, String... warehouses) throws Exception {
        List<String[]> data = new ArrayList<>();
        for (int i = 0; i < warehouses.length; i += 2) {
            data.add(new String[] {warehouses[i], warehouses[i + 1]});
        }
        Environment source = ExecModelTest.source(data, new ArrayList<>(), "Warehouseid", "Notes");
        TypeInfo result = new CrossApplyRewriter(new ExecModelTest.Context("", source), source).execute(ParsedQuery.parse(sql), new QueryParameters(), 0);
        List<String> rows = new ArrayList<>();
        while (result.next()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < result.getColumns().length; i++) {
                row.append(i > 0 ? " " : "").append(result.getValue(i));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void jsonTableGivesARowForEachElement() throws Exception {
        assertEquals(Arrays.asList("W1 A1", "W1 A2", "W5 E1"), rows("SELECT w.Warehouseid, t.code FROM Warehouse w CROSS APPLY JSONTABLE(w.Notes, '$.tags') WITH (code VARCHAR(10) '$.code') t",
                "W1", "{\"tags\": [{\"code\": \"A1\", \"qty\": 3}, {\"code\": \"A2\", \"qty\": 5}]}", "W5", "{\"tags\": [{\"code\": \"E1\", \"qty\": 1}]}"));
    }

    @Test
    public void xmlTableGivesARowForEachNode() throws Exception {
        assertEquals(Arrays.asList("B1 W2", "B2 W2"), rows("SELECT t.code, w.Warehouseid FROM Warehouse w CROSS APPLY XMLTABLE(w.Notes, '/tags/tag') WITH (code VARCHAR(10) 'code') t",
                "W2", "<tags><tag><code>B1</code><qty>2</qty></tag><tag><code>B2</code><qty>4</qty></tag></tags>"));
    }

    @Test
    public void csvTableGivesARowForEachLine() throws Exception {
        assertEquals(Arrays.asList("W3 C1 4", "W3 C2 7"), rows("SELECT w.Warehouseid, t.code, t.qty FROM Warehouse w CROSS APPLY CSVTABLE(w.Notes) WITH (code VARCHAR(10), qty INT 'qty') t",
                "W3", "code,qty\nC1,4\nC2,7"));
    }

    @Test
    public void delimitedTableGivesARowForEachPart() throws Exception {
        assertEquals(Arrays.asList("W4 D1", "W4 D2", "W4 D3"), rows("SELECT w.Warehouseid, t.code FROM Warehouse w CROSS APPLY DELIMITEDTABLE(w.Notes, ';') WITH (code VARCHAR(10)) t",
                "W4", "D1;D2;D3"));
    }

    @Test
    public void badTableFunctionsFail() throws Exception {
        String[][] cases = {
            {"JSONTABLE(w.Notes, '$.tags')", "Table-valued function requires 'JSONTABLE' at least 1 column definition in the WITH clause."},
            {"ROWTABLE(w.Notes) WITH (code VARCHAR(10))", "CROSS APPLY clause is followed by unsupported table-valued function 'ROWTABLE'."},
            {"DELIMITEDTABLE(w.Notes) WITH (code VARCHAR(10), qty INT)", "DELIMITEDTABLE expression only supports a single column definition."}};
        for (String[] c : cases) {
            try {
                rows("SELECT w.Warehouseid, t.code FROM Warehouse w CROSS APPLY " + c[0] + " t", "W4", "D1;D2");
                fail(c[0]);
            } catch (ScriptException e) {
                assertEquals(c[1], e.getMessage());
            }
        }
    }
}
