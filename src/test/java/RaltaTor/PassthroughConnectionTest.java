package RaltaTor;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.junit.Test;

public class PassthroughConnectionTest extends GatewayTest {

    @Test
    public void constantsWithoutTableAskNoSource() throws Exception {
        // The saved count lets the check below prove that no request reached the gateway.
        int sent = gateway.getRequests().size();
        // Without FROM, constants are evaluated locally and labelled by their aliases.
        try (Connection conn = connect(gateway, ""); ResultSet rs = conn.createStatement().executeQuery("SELECT 1 AS one, 'x' AS two")) {
            assertEquals("one", rs.getMetaData().getColumnLabel(1));
            assertEquals("two", rs.getMetaData().getColumnLabel(2));
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
            assertEquals("x", rs.getString(2));
            assertFalse(rs.next());
        }
        assertEquals(sent, gateway.getRequests().size());
    }

    @Test
    public void functionCallWithoutAliasIsLabelledByItsName() throws Exception {
        try (Connection conn = connect(gateway, ""); ResultSet rs = conn.createStatement().executeQuery("SELECT Name, pow(Recordno) FROM Warehouse")) {
            // Without an alias, the label is the function name, not the call text.
            assertEquals("pow", rs.getMetaData().getColumnLabel(2));
        }
    }

    @Test
    public void columnWithoutTableFails() throws Exception {
        try (Connection conn = connect(gateway, "")) {
            // A column with no FROM has no table to resolve against.
            conn.createStatement().executeQuery("SELECT Name");
            fail();
        } catch (SQLException e) {
            assertEquals("The table name is not specified.", e.getMessage());
        }
    }

    @Test
    public void aliasesAndStarResolve() throws Exception {
        try (Connection conn = connect(gateway, "")) {
            // The table alias w and the column alias n must both resolve, and the label is the
            // column alias.
            try (ResultSet rs = conn.createStatement().executeQuery("SELECT w.Name AS n FROM Warehouse w WHERE w.Warehouseid = 'W1'")) {
                assertEquals("n", rs.getMetaData().getColumnLabel(1));
                assertTrue(rs.next());
                assertEquals("Main Warehouse", rs.getString("n"));
            }
            try (ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM Warehouse")) {
                ResultSetMetaData md = rs.getMetaData();
                // Star expands to all 20 columns in schema order.
                assertEquals(20, md.getColumnCount());
                assertEquals("Recordno", md.getColumnName(1));
                assertEquals("Notes", md.getColumnName(20));
            }
        }
    }

    @Test
    public void withoutDelegateAQueryHasNoResult() throws Exception {
        // With a null delegate, queries on ordinary and metadata tables both return null rather
        // than throwing.
        PassthroughConnection passthrough = new PassthroughConnection(new DriverConnection(""), null);
        for (String sql : new String[] { "SELECT Name FROM Warehouse", "SELECT TableName FROM sys_tables" })
            assertNull(passthrough.query(new StatementCommand(ParsedQuery.parse(sql), 1, new QueryParameters(), new QueryOptions(0)), new QueryParameters(), 0));
    }
}
