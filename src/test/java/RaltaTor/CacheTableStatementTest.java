package RaltaTor;

import static org.junit.Assert.*;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheTableStatementTest extends GatewayTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The cached warehouses' ids and names, read with SQLite's own driver. */
	private static String cached(File db) throws SQLException {
		StringBuilder rows = new StringBuilder();
		try (Connection sqlite = DriverManager.getConnection("jdbc:sqlite:" + db);
				ResultSet rs = sqlite.createStatement().executeQuery("SELECT Warehouseid, Name FROM Warehouse ORDER BY Warehouseid")) {
			while (rs.next()) {
				rows.append(rs.getString(1)).append(':').append(rs.getString(2)).append(' ');
			}
		}
		// trim drops the space left after the last row.
		return rows.toString().trim();
	}

	@Test
	public void cacheSelectCreatesTheTableFromTheSchemaAndFillsIt() throws Exception {
		File db = new File(folder.getRoot(), "cache.db");
		try (Connection conn = connect(gateway, "CacheLocation=" + db)) {
			// executeUpdate on CACHE SELECT reports the number of rows stored, here all five
			// warehouses.
			assertEquals(5, conn.createStatement().executeUpdate("CACHE SELECT * FROM Warehouse"));
		}
		assertEquals("W1:Main Warehouse W2:East Depot W3:Old Store W4:West Depot W5:Overflow", cached(db));
		// The cache table is created from the WAREHOUSE schema, so its column count must equal the
		// schema's.
		try (Connection sqlite = DriverManager.getConnection("jdbc:sqlite:" + db);
				ResultSet rs = sqlite.createStatement().executeQuery("SELECT COUNT(*) FROM pragma_table_info('Warehouse')")) {
			assertEquals(TableSchema.fromRsd(IntacctSchemas.getDefault().getSchema("WAREHOUSE.RSD")).getColumnCount(), rs.getInt(1));
		}
	}

	@Test
	public void boundParametersAreInlined() throws Exception {
		File db = new File(folder.getRoot(), "cache.db");
		try (Connection conn = connect(gateway, "CacheLocation=" + db)) {
			// @p1 is bound by index 1. The value is inlined into the query, so only the two
			// inactive warehouses are cached.
			PreparedStatement st = conn.prepareStatement("CACHE SELECT Warehouseid, Name FROM Warehouse WHERE Status = @p1");
			st.setString(1, "inactive");
			assertEquals(2, st.executeUpdate());
		}
		assertEquals("W3:Old Store W5:Overflow", cached(db));
	}

	@Test
	public void statementRunsWithItsParameters() throws Exception {
		try (Connection conn = connect(gateway, "")) {
			ParameterList params = new ParameterList();
			params.add(new Parameter("@id", "W2"));
			// The named parameter @id is matched to the statement text, and only W2 matches.
			TypeInfo rows = new StatementFactory().create(conn.unwrap(DriverConnection.class), 1, "SELECT Name FROM Warehouse WHERE Warehouseid = @id").executeReader(params);
			assertTrue(rows.next());
			assertEquals("East Depot", rows.getValue(0));
			assertFalse(rows.next());
		}
	}

	@Test
	public void cacheStoresTheRowsThatTheSelectReturnsAndClosesWithTheConnection() throws Exception {
		File db = new File(folder.getRoot(), "cache.db");
		Connection cache;
		try (Connection conn = connect(gateway, "CacheLocation=" + db)) {
			assertEquals(2, conn.createStatement().executeUpdate("CACHE SELECT Warehouseid, Name FROM Warehouse WHERE STARTSWITH(Name, 'O') = 1"));
			// The cache connection is taken before the driver connection closes, so its state can
			// be checked afterwards.
			cache = conn.unwrap(DriverConnection.class).getCacheDatabase(false).getConnection();
		}
		assertEquals("W3:Old Store W5:Overflow", cached(db));
		// Closing the driver connection must also close the cache database connection.
		assertTrue(cache.isClosed());
	}

	@Test
	public void connectionWithoutTheCacheCapabilityIsRefused() throws Exception {
		// The capabilities list leaves out CACHE, so the statement must be refused with this exact
		// message.
		try (Connection conn = connect(gateway, "ProviderCapabilities=SELECT,EXEC;CacheLocation=" + new File(folder.getRoot(), "cache.db"))) {
			conn.createStatement().executeUpdate("CACHE SELECT * FROM Warehouse");
			fail();
		} catch (SQLException e) {
			assertEquals("The provider does not allow the \"CACHE\" operation.", e.getMessage());
		}
	}
}
