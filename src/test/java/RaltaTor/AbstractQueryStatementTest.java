package RaltaTor;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Each test opens a connection through connect(...) with extra connection properties appended.
 */
public class AbstractQueryStatementTest extends GatewayTest {

	/** The rows as column=value lists. */
	private static List<String> rows(Connection conn, String sql) throws SQLException {
		List<String> rows = new ArrayList<String>();
		ResultSet rs = conn.createStatement().executeQuery(sql);
		while (rs.next()) {
			StringBuilder row = new StringBuilder();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				row.append(i > 1 ? "," : "").append(rs.getString(i));
			}
			rows.add(row.toString());
		}
		return rows;
	}

	@Test
	public void selectReadsTheActiveWarehousesPageByPage() throws Exception {
		// Runs once with default paging and once with Pagesize=2, so the three active rows span
		// two pages; both runs must give the same rows.
		for (String more : new String[] { "", "Pagesize=2" }) {
			try (Connection conn = connect(more)) {
				ResultSet rs = conn.createStatement().executeQuery("SELECT Warehouseid, Name FROM Warehouse WHERE Status = 'active'");
				assertEquals("Warehouseid", rs.getMetaData().getColumnName(1));
				assertEquals("Name", rs.getMetaData().getColumnName(2));
				assertEquals(Types.VARCHAR, rs.getMetaData().getColumnType(1));
				assertEquals(List.of("W1,Main Warehouse", "W2,East Depot", "W4,West Depot"), rows(conn, "SELECT Warehouseid, Name FROM Warehouse WHERE Status = 'active'"));
			}
		}
		// The last request the gateway saw asked for more rows, so the second page was fetched.
		assertTrue(gateway.getRequests().get(gateway.getRequests().size() - 1).contains("<readMore>"));
	}

	@Test
	public void maxRowsCapsTheRows() throws Exception {
		try (Connection conn = connect("")) {
			Statement st = conn.createStatement();
			// The cap holds even though the table has five rows.
			st.setMaxRows(2);
			ResultSet rs = st.executeQuery("SELECT Warehouseid FROM Warehouse");
			assertTrue(rs.next() && rs.next());
			assertFalse(rs.next());
		}
	}

	@Test
	public void booleanFilterMatchesTheStoredBooleans() throws Exception {
		try (Connection conn = connect("")) {
			// Of the five warehouses, only W1 and W4 have Usedingl set.
			assertEquals(List.of("W1", "W4"), rows(conn, "SELECT Warehouseid FROM Warehouse WHERE Usedingl = true"));
		}
	}

	@Test
	public void selectAllGivesTheSchemasColumns() throws Exception {
		try (Connection conn = connect("")) {
			ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM Warehouse");
			// The 20 columns and their types come from the Warehouse schema, with Recordno first
			// as BIGINT.
			assertEquals(20, rs.getMetaData().getColumnCount());
			assertEquals("Recordno", rs.getMetaData().getColumnName(1));
			assertEquals(Types.BIGINT, rs.getMetaData().getColumnType(1));
			assertEquals("Notes", rs.getMetaData().getColumnName(20));
			int count = 0;
			while (rs.next()) {
				count++;
			}
			assertEquals(5, count);
		}
	}

	@Test
	public void tableOfTheLocationFolderIsQueried() throws Exception {
		// The table name Depots comes from the schema file in the Location folder. Its script
		// reads the WAREHOUSE entity, so inactive warehouses W3 and W5 come back.
		Path dir = Files.createTempDirectory("rsd");
		Files.writeString(dir.resolve("Depots.rsd"), "<rsb:script xmlns:rsb='http://www.rssbus.com/ns/rsbscript/2'><rsb:info title='Depots'>"
				+ "<attr name='Warehouseid' xs:type='string' key='true' other:internalname='WAREHOUSEID'/><attr name='Name' xs:type='string' other:internalname='NAME'/>"
				+ "<attr name='Status' xs:type='string' other:internalname='STATUS'/></rsb:info>"
				+ "<rsb:script method='GET'><rsb:set attr='entityname' value='WAREHOUSE'/><rsb:call op='intacctadoSelect'><rsb:push/></rsb:call></rsb:script></rsb:script>");
		try (Connection conn = connect("Location=" + dir)) {
			assertEquals(List.of("W3,Old Store", "W5,Overflow"), rows(conn, "SELECT Warehouseid, Name FROM Depots WHERE Status = 'inactive'"));
		}
	}

	@Test
	public void insertUpdateDeleteAndTheirIdentity() throws Exception {
		try (Connection conn = connect("")) {
			Statement st = conn.createStatement();
			assertEquals(1, st.executeUpdate("INSERT INTO Warehouse (Warehouseid, Name, Status) VALUES ('W9', 'North', 'active')"));
			// After an update count there are no more results, so getUpdateCount is -1.
			assertFalse(st.getMoreResults());
			assertEquals(-1, st.getUpdateCount());
			// sys_identity holds the id and the operation of the last changed record.
			assertEquals(List.of("W9,INSERTED"), rows(conn, "SELECT Id, Operation FROM sys_identity"));
			// Recordno is read back so that the update and delete address the record by key.
			String recordNo = rows(conn, "SELECT Recordno FROM Warehouse WHERE Warehouseid = 'W9'").get(0);
			assertEquals(1, st.executeUpdate("UPDATE Warehouse SET Name = 'South' WHERE Recordno = " + recordNo));
			assertEquals(List.of("South"), rows(conn, "SELECT Name FROM Warehouse WHERE Warehouseid = 'W9'"));
			assertEquals(1, st.executeUpdate("DELETE FROM Warehouse WHERE Recordno = " + recordNo));
			assertEquals(List.of("W9,DELETED"), rows(conn, "SELECT Id, Operation FROM sys_identity"));
			assertEquals(List.of(), rows(conn, "SELECT Name FROM Warehouse WHERE Warehouseid = 'W9'"));
			try {
				// Filtering a DELETE on a non-key column such as Name must fail with this message.
				st.executeUpdate("DELETE FROM Warehouse WHERE Name = 'x'");
				fail();
			} catch (SQLException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("Name column is not supported in the DELETE statement."));
			}
		}
	}

	@Test
	public void nestedScriptRowsReachTheRequestSink() throws Exception {
		// Registers an op that copies the input Name to the output echo; Echo.rsb calls it.
		ScriptHost.OPS.put("echoName", () -> new Loadable() {
			public void load(ScriptRequest cmd) {
				cmd.setValue("echo", cmd.getInput("Name"));
			}

			public String getInfo() {
				return "";
			}
		});
		Path location = Files.createTempDirectory("scripts");
		Files.writeString(location.resolve("Echo.rsb"), "<rsb:script xmlns:rsb='http://www.rssbus.com/ns/rsbscript/2'><rsb:call op='echoName'/></rsb:script>");
		try (Connection conn = connect("Location=" + location)) {
			DriverConnection connection = conn.unwrap(DriverConnection.class);
			RequestRunner runner = new RequestRunner(connection, new IntacctStatement(connection));
			java.util.Hashtable<String, String> attrs = new java.util.Hashtable<String, String>();
			attrs.put("Name", "North");
			List<DataRecord> rows = new ArrayList<DataRecord>();
			// rows::add is the sink that collects each row the script pushes.
			runner.run(runner.createRequest(ScriptCall.create("Echo.rsb", attrs), rows::add), runner.find("Echo"));
			assertEquals("North", rows.get(0).getValue("echo"));
		}
	}

	@Test
	public void schemaRecordsAreTheInfoOfTheScript() throws Exception {
		try (Connection conn = connect("")) {
			List<ResponseRow> info = new IntacctStatement(conn.unwrap(DriverConnection.class)).getSchemaRecords("Warehouse", true);
			assertEquals(20, info.size());
			assertEquals("Recordno", info.get(0).getValue("name"));
			assertEquals("long", info.get(0).getValue("xs:type"));
			// Index 4 is the Warehouseid attribute, whose internal name is WAREHOUSEID.
			assertEquals("WAREHOUSEID", info.get(4).getValue("other:internalname"));
		}
	}

	@Test
	public void gatewayErrorReachesTheCaller() throws Exception {
		// The wrong Password must surface the gateway's sign-in error in the SQLException.
		try (Connection conn = DriverManager.getConnection("jdbc:sageintacct:URL=" + gateway.getUrl() + ";SenderID=sender;SenderPassword=spw;CompanyID=co;User=me;Password=wrong")) {
			conn.createStatement().executeQuery("SELECT Name FROM Warehouse");
			fail();
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Sign-in information is incorrect"));
		}
	}
}
