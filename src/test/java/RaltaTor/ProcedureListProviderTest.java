package RaltaTor;

import static org.junit.Assert.*;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ProcedureListProviderTest {

	private static RowListResult list(String db) throws Exception {
		StandardSelect select = new StandardSelect();
		select.setTarget(new TableInfo(null, null, "sys_procedures", "TABLE", null));
		// Only the target table name and the WHERE on db drive the listing.
		ProcedureListProvider provider = new ProcedureListProvider(select, SqlParser.parse("SELECT * FROM t WHERE db = '" + db + "'").getWhere(), null);
		// The catalog holds one database under this name, so any other name matches nothing.
		provider.catalog.databases.add(new DatabaseEntry("CData", new DriverConnection("")));
		return (RowListResult) provider.getProcedures();
	}

	@Test
	public void listsTheProceduresOfTheCatalogsDatabase() throws Exception {
		RowListResult result = list("CData");
		List<String> names = new ArrayList<String>();
		for (ColumnInfo column : result.getColumns()) {
			names.add(column.getName());
		}
		String paramList = null;
		while (result.next()) {
			assertEquals("CData", result.getValue(names.indexOf("db"), Types.VARCHAR));
			assertEquals("PROCEDURE", result.getValue(names.indexOf("type"), Types.VARCHAR));
			if ("CreateCustomReportSchema".equals(result.getValue(names.indexOf("name"), Types.VARCHAR))) {
				paramList = (String) result.getValue(names.indexOf("param_list"), Types.VARCHAR);
			}
		}
		// The parameter list starts with the direction and the first parameter, ReportName.
		assertTrue(paramList, paramList.startsWith("IN ReportName "));
		// An unknown database yields no rows.
		assertFalse(list("Other").next());
	}
}
