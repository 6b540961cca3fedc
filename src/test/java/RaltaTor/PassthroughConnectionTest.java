package RaltaTor;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PassthroughConnectionTest {

    private final List<String> calls = new ArrayList<>();

    private TypeInfo query(String sql) throws Exception {
        Environment source = ExecModelTest.source(Arrays.asList(new String[] {"1", "Nome"}, new String[] {"2", "Austin"}), calls, "RecordNo", "Name");
        ExecModelTest.Context context = new ExecModelTest.Context("", source);
        return new PassthroughConnection(context, new ExecModel(context, source)).query(new StatementCommand(ParsedQuery.parse(sql), 1, null, null), new ParameterSet(), 0);
    }

    private List<String> labels(TypeInfo result) throws Exception {
        List<String> labels = new ArrayList<>();
        for (ColumnInfo column : result.getColumns()) {
            labels.add(column.getColumnLabel());
        }
        return labels;
    }

    @Test
    public void constantsWithoutTableAskNoSource() throws Exception {
        TypeInfo result = query("SELECT 1 AS one, 'x' AS two");
        assertEquals(Arrays.asList("one", "two"), labels(result));
        assertTrue(result.next());
        assertEquals(Arrays.asList(1L, "x"), Arrays.asList(result.getValue(0), result.getValue(1)));
        assertFalse(result.next());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void columnWithoutTableFails() throws Exception {
        try {
            query("SELECT Name");
            fail();
        } catch (ScriptException e) {
            assertEquals("The table name is not specified.", e.getMessage());
        }
    }

    @Test
    public void tableAliasResolvesAndColumnTakesItsLabel() throws Exception {
        TypeInfo result = query("SELECT w.Name AS n FROM Warehouse w");
        assertEquals(Arrays.asList("n"), labels(result));
        assertTrue(result.next());
        assertEquals("Nome", result.getValue(0));
    }

    @Test
    public void starGivesTheTableColumns() throws Exception {
        assertEquals(Arrays.asList("RecordNo", "Name"), labels(query("SELECT * FROM Warehouse")));
    }
}
