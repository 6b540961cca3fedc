package RaltaTor;

import static org.junit.Assert.*;

import java.io.File;
import java.sql.Statement;
import java.sql.Types;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BindParamQueryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void selectsTheBoundValuesAgainstTheTarget() throws Exception {
		DbConnection db = new DbConnection(new File(folder.getRoot(), "cache.db").getPath());
		try (Statement st = db.getConnection().createStatement()) {
			st.execute("CREATE TABLE [Warehouse] (Id INTEGER)");
			st.execute("INSERT INTO [Warehouse] VALUES (1)");
		}
		QueryOptions options = new QueryOptions();
		options.maxRows = -1;
		// The table's own row is not returned. One row of the bound values comes back, with its
		// columns named and ordered by the parameters.
		QueryResult rs = new BindParamQuery(db, null, 0).execute(null, new TableInfo(null, null, "Warehouse", "TABLE", null),
				new Parameter[] { new Parameter("Name", "North"), new Parameter("Qty", 5) }, options);
		assertEquals("Qty", rs.getColumns()[1].getName());
		assertTrue(rs.next());
		assertEquals("North", rs.getValue(0, Types.VARCHAR));
		assertEquals(5, rs.getValue(1, Types.INTEGER));
		assertFalse(rs.next());
		// execute must leave the caller's options as they were, including a negative maxRows.
		assertEquals(-1, options.maxRows);
	}
}
