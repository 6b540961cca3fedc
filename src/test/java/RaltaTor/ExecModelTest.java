package RaltaTor;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Test;

public class ExecModelTest {

    private final List<String[]> rows = new ArrayList<>(Arrays.asList(new String[] {"1", "Nome", "active"},
            new String[] {"2", "Austin", "active"}, new String[] {"3", "Newark", "inactive"}, new String[] {"4", "Nashua", "active"}));
    private final List<String> calls = new ArrayList<>();

    static class Context extends DriverConnection implements DataAccessContext {
        private final DataAccess dataAccess;

        Context(String properties, DataAccess dataAccess) {
            super(properties);
            this.dataAccess = dataAccess;
        }

        public DataAccess getDataAccess() {
            return dataAccess;
        }
    }

    /** Warehouse rows: any SELECT gives them all; UPDATE ... SET [Status]=@a WHERE [RecordNo]=@b sets one; other calls are only recorded. */
    private DataAccess source() {
        return source(rows, calls, "RecordNo", "Name", "Status");
    }

    static Environment source(List<String[]> rows, List<String> calls, String... names) {
        ColumnInfo[] cols = Stream.of(names)
                .map(n -> new ColumnInfo("Warehouse", n, Types.VARCHAR, n.equals(names[0]), Map.of())).toArray(ColumnInfo[]::new);
        return (Environment) Proxy.newProxyInstance(ExecModelTest.class.getClassLoader(), new Class[] {Environment.class}, (p, m, a) -> {
            if (!m.getName().equals("executeQuery")) {
                calls.add(m.getName());
                return m.getName().equals("getColumns") ? cols : m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
            }
            SqlQuery query = ((Command) a[0]).getQuery();
            calls.add(query.getText());
            ParameterCollection params = (ParameterCollection) a[1];
            if (query.getStatement() instanceof UpdateStatement) {
                Object key = params.find(((ParameterExpression) ((Comparison) query.getStatement().getWhere()).getRight()).getName()).getValue();
                String status = params.find(((ParameterExpression) query.getStatement().getColumns().get(0).getValue()).getName()).getValueString();
                rows.stream().filter(r -> r[0].equals(key)).forEach(r -> r[2] = status);
                return new UpdateCountResult(1);
            }
            Iterator<String[]> it = rows.iterator();
            return new TypeInfo() {
                String[] row;
                public ColumnInfo[] getColumns() { return cols; }
                public boolean next() { row = it.hasNext() ? it.next() : null; return row != null; }
                public Object getValue(int i) { return row[i]; }
            };
        });
    }

    private TypeInfo run(String properties, String sql) throws Exception {
        DataAccess source = source();
        return new ExecModel(new Context(properties, source), source).executeQuery(new Command(SqlQuery.fromText(sql), 1), new ParameterCollection(), 0);
    }

    private List<Object> values(TypeInfo result) throws Exception {
        List<Object> values = new ArrayList<>();
        while (result.next()) {
            values.add(result.getValue(0));
        }
        return values;
    }

    @Test
    public void selectEvaluatesWhatTheSourceCannot() throws Exception {
        assertEquals(Arrays.asList("Nashua", "Newark"), values(run("", "SELECT Name FROM Warehouse WHERE STARTSWITH(Name, 'N') = 1 ORDER BY Name LIMIT 2")));
        assertEquals(Arrays.asList("SELECT * FROM [Warehouse]"), calls);
    }

    @Test
    public void queryPassthroughHandsTheStatementOn() throws Exception {
        String sql = "SELECT Name FROM Warehouse WHERE STARTSWITH(Name, 'N') = 1 ORDER BY Name LIMIT 2";
        assertEquals(Arrays.asList("1", "2", "3", "4"), values(run("QueryPassthrough=true", sql)));
        assertEquals(Arrays.asList(sql), calls);
    }

    @Test
    public void updateWithOrderByUpdatesEachSelectedRowByKey() throws Exception {
        assertEquals(3, run("", "UPDATE Warehouse SET Status = 'inactive' WHERE Status = 'active' ORDER BY Name").getAffectedRows());
        assertTrue(rows.stream().allMatch(r -> r[2].equals("inactive")));
        assertEquals(Collections.nCopies(3, "UPDATE [Warehouse] SET [Status]=@1 WHERE [RecordNo]=@2"), calls.subList(1, 4));
    }

    @Test
    public void metadataAndTransactionsReachTheSource() throws Exception {
        DataAccess source = source();
        ExecModel model = new ExecModel(new Context("", source), source);
        model.getTables(null, null, "Warehouse");
        assertEquals(3, model.getColumns(null, null, "Warehouse").length);
        model.getProcedures(null, null, null);
        model.beginTransaction();
        model.commitTransaction();
        model.rollbackTransaction();
        assertEquals(Arrays.asList("getTables", "getColumns", "getProcedures", "beginTransaction", "commitTransaction", "rollbackTransaction"), calls);
    }

    @Test
    public void fixedPageSize() throws Exception {
        try {
            new ExecModel(new Context("PageSizeValueSource=Fixed", source()), source());
            fail();
        } catch (RuntimeException e) {
            assertEquals("Page size is either wrong or not assigned.", e.getMessage());
        }
        assertEquals(50, new ExecModel(new Context("PageSizeValueSource=Fixed;FixedPageSize=10", source()), source()).getMode().getPageSize());
    }
}
