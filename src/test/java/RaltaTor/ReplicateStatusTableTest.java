package RaltaTor;

import static org.junit.Assert.*;

import java.io.File;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReplicateStatusTableTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsTheStatusRowOfAQuery() throws Exception {
		DbConnection db = new DbConnection(new File(folder.getRoot(), "dest.db").getPath());
		ColumnInfo[] columns = new ColumnInfo[5];
		String[] names = { "TableName", "LastModTime", "LastRunTime", "Status", "Info" };
		for (int i = 0; i < 5; i++) {
			// LastModTime and LastRunTime are timestamps, and the other columns are text.
			columns[i] = new ColumnInfo("Status", names[i], i == 1 || i == 2 ? Types.TIMESTAMP : Types.VARCHAR, false, new HashMap<String, String>());
		}
		TableInfo table = new TableInfo(null, null, "ReplicateStatus", "TABLE", null);
		table.setColumns(columns);
		StatusTable status = StatusTableRegistry.getCurrent().create(new ReplicateSource("SageIntacct", "SQLite"), db, table, new ReplicateContext());
		// The table counts as active, and its columns match the declared set.
		assertTrue(status.isActive() && status.matchesColumns(columns));
		status.ensureTable();
		try (Statement st = db.getConnection().createStatement()) {
			st.execute("INSERT INTO ReplicateStatus VALUES ('Warehouse', '2024-01-01 10:00:00', '2024-01-02 10:00:00', 'S', 'Done. Records affected: 42')");
		}

		SqlStatement query = SqlParser.parse("SELECT * FROM Warehouse WHERE Id > 5 ORDER BY Name LIMIT 3");
		StatusRows rows = status.lookup(query, "SageIntacct", "SQLite");
		// The stored query is the bracketed table alone, without WHERE, ORDER BY or LIMIT, while
		// the parsed query itself keeps its WHERE.
		assertEquals("SELECT * FROM [Warehouse]", status.getValue("Query", rows));
		assertNotNull(query.getWhere());
		// AffectedRows is read out of the Info text.
		assertEquals(42, rows.getValue("AffectedRows"));
		assertEquals("S", status.getValue("Status", rows));
		assertEquals("Done. Records affected: 42", status.getValue("Info", rows));
		assertEquals("2024-01-02 10:00:00", status.getValue("LastRunTime", rows));
		assertEquals("SQLite", status.getValue("Destination", rows));
		String id = (String) status.getValue("ReplicateId", rows);
		// The id depends on the table only, not on the WHERE or on the source and destination
		// given.
		assertEquals(id, status.getValue("ReplicateId", status.lookup(SqlParser.parse("SELECT * FROM Warehouse"), null, null)));
		// _id joins the id, source and destination with |.
		assertEquals(id + "|SageIntacct|SQLite", status.getValue("_id", rows));
		// An identifier set on the query replaces the computed id, even for rows looked up
		// earlier.
		query.identifier = "wh";
		assertEquals("wh", status.getValue("ReplicateId", rows));
		// A table without a status row yields null.
		assertNull(status.lookup(SqlParser.parse("SELECT * FROM Vendor"), null, null));
		try {
			// Unknown field names throw rather than return null.
			status.getValue("Rows", rows);
			fail();
		}
		catch (Exception ex) {
			assertEquals("Unknown status table field.", ex.getMessage());
		}
	}
}
