package RaltaTor;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ExecModelTest extends GatewayTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * A driver connection that also hands out a given DataAccess, so ExecModel can be built over a
     * recording source.
     */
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

    /** A data source that only records the calls it gets. */
    private DataAccess source() {
        // Returns false, 0 or null according to the return type. A null for a primitive return
        // type would throw on unboxing.
        return (DataAccess) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {DataAccess.class}, (p, m, a) -> {
            calls.add(m.getName());
            return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
        });
    }

    private static List<String> names(Connection conn, String sql) throws Exception {
        List<String> names = new ArrayList<>();
        try (ResultSet rs = conn.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                names.add(rs.getString("Name"));
            }
        }
        return names;
    }

    @Test
    public void selectEvaluatesWhatTheSourceCannot() throws Exception {
        try (Connection conn = connect(gateway, "")) {
            // STARTSWITH is evaluated by the driver. ORDER BY and LIMIT 2 then keep the two names
            // starting with O.
            assertEquals(Arrays.asList("Old Store", "Overflow"),
                    names(conn, "SELECT Name FROM Warehouse WHERE STARTSWITH(Name, 'O') = 1 OR STARTSWITH(Name, 'W') = 1 ORDER BY Name LIMIT 2"));
            // The last request sent to the gateway must not contain STARTSWITH in any letter case.
            assertFalse(gateway.getRequests().get(gateway.getRequests().size() - 1).toUpperCase().contains("STARTSWITH"));
        }
    }

    @Test
    public void engineKeepsTheRowsThatTheSourceChose() throws Exception {
        try (Connection conn = connect(gateway, "")) {
            // The Status filter with 'Active' matches the active rows. In the second query the
            // engine then narrows those rows by STARTSWITH.
            assertEquals(Arrays.asList("East Depot", "Main Warehouse", "West Depot"), names(conn, "SELECT Name FROM Warehouse WHERE Status = 'Active' ORDER BY Name"));
            assertEquals(Arrays.asList("West Depot"), names(conn, "SELECT Name FROM Warehouse WHERE Status = 'Active' AND STARTSWITH(Name, 'W') = 1"));
        }
    }

    @Test
    public void datesCompareAndSortByTheirValue() throws Exception {
        try (Connection conn = connect(gateway, "")) {
            // Dates sort by their value.
            assertEquals(Arrays.asList("Old Store", "Main Warehouse", "East Depot", "West Depot", "Overflow"), names(conn, "SELECT Name FROM Warehouse ORDER BY Whencreated"));
            // The date comparison must hold even when an OR forces part of the condition to be
            // evaluated locally.
            assertEquals(Arrays.asList("East Depot", "Main Warehouse", "Old Store"), names(conn, "SELECT Name FROM Warehouse WHERE Whencreated < '2024-03-01' OR STARTSWITH(Name, 'Q') = 1 ORDER BY Name"));
            try (ResultSet rs = conn.createStatement().executeQuery("SELECT Whencreated FROM Warehouse WHERE Warehouseid = 'W3'")) {
                assertTrue(rs.next());
                assertEquals(Timestamp.valueOf("2023-06-30 16:45:00"), rs.getTimestamp(1));
                assertEquals(Date.valueOf("2023-06-30"), rs.getDate("Whencreated"));
            }
        }
    }

    @Test
    public void queryPassthroughHandsTheStatementOn() throws Exception {
        // The asserted order is not alphabetical, so with passthrough the driver does not apply
        // ORDER BY itself.
        try (Connection conn = connect(gateway, "QueryPassthrough=true")) {
            assertEquals(Arrays.asList("Main Warehouse", "East Depot", "West Depot"), names(conn, "SELECT Name FROM Warehouse WHERE Status = 'active' ORDER BY Name"));
        }
    }

    @Test
    public void updateWithOrderByUpdatesEachSelectedRowByKey() throws Exception {
        // A separate gateway is used, because this update changes rows that the shared gateway's
        // tests read.
        IntacctGateway own = new IntacctGateway();
        own.start();
        try (Connection conn = connect(own, "")) {
            // All three active rows are updated, so none are left active.
            assertEquals(3, conn.createStatement().executeUpdate("UPDATE Warehouse SET Status = 'inactive' WHERE Status = 'active' ORDER BY Name"));
            assertEquals(Arrays.asList(), names(conn, "SELECT Name FROM Warehouse WHERE Status = 'active'"));
        } finally {
            own.stop();
        }
    }

    @Test
    public void metadataAndTransactionsReachTheSource() throws Exception {
        DataAccess source = source();
        ExecModel model = new ExecModel(new Context("", source), source);
        model.getTables(null, null, "Warehouse");
        model.getColumns(null, null, "Warehouse");
        model.getProcedures(null, null, null);
        model.beginTransaction();
        model.commitTransaction();
        model.rollbackTransaction();
        // Each call must reach the source exactly once, in this order.
        assertEquals(Arrays.asList("getTables", "getColumns", "getProcedures", "beginTransaction", "commitTransaction", "rollbackTransaction"), calls);
    }

    @Test
    public void fixedPageSize() throws Exception {
        try {
            // A fixed page size with no FixedPageSize fails while the model is being built.
            new ExecModel(new Context("PageSizeValueSource=Fixed", source()), source());
            fail();
        } catch (RuntimeException e) {
            assertEquals("Page size is either wrong or not assigned.", e.getMessage());
        }
        assertEquals(50, new ExecModel(new Context("PageSizeValueSource=Fixed;FixedPageSize=10", source()), source()).getMode().getPageSize());
        assertEquals(-1, new ExecModel(source()).getMode().getPageSize());
    }
}
