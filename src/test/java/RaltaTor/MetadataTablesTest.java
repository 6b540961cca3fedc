package RaltaTor;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MetadataTablesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Connection connect(String extra) throws Exception {
		// The schema is written into Location so it lists beside the built-in tables. Since is
		// declared as an input, which makes it a pseudo column.
		Files.write(new File(folder.getRoot(), "Gadgets.rsd").toPath(), ("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"
				+ "<rsb:info title=\"Gadgets\" description=\"Gadgets of the test\"><attr name=\"Id\" xs:type=\"int\" key=\"true\"/><attr name=\"Label\" xs:type=\"string\" columnsize=\"50\"/>"
				+ "<input name=\"Since\" desc=\"Pseudo column\"/></rsb:info><rsb:script method=\"GET\"><rsb:call op=\"intacctadoSelect\"><rsb:push/></rsb:call></rsb:script></rsb:script>").getBytes("UTF-8"));
		// This class starts no gateway, and every query here reads metadata only.
		return DriverManager.getConnection("jdbc:sageintacct:CompanyID=co;User=me;Location=" + folder.getRoot() + extra);
	}

	private static List<String> column(Connection conn, String sql, String column) throws Exception {
		List<String> result = new ArrayList<String>();
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				result.add(rs.getString(column));
			}
		}
		return result;
	}

	@Test
	public void listsTablesAndViews() throws Exception {
		try (Connection conn = connect("")) {
			// Tables come sorted by name, with the file-based Gadgets among the built-in ones.
			assertEquals(List.of("FinancialSetup", "Gadgets", "Warehouse"), column(conn, "SELECT * FROM sys_tables", "TableName"));
			assertEquals(List.of("TABLE", "TABLE", "TABLE"), column(conn, "SELECT TableType FROM sys_tables", "TableType"));
			assertEquals(List.of("Gadgets of the test"), column(conn, "SELECT Description FROM sys_tables WHERE TableName = 'Gadgets'", "Description"));
			assertEquals(List.of("Warehouse"), column(conn, "SELECT TableName FROM sys_tables WHERE TableName LIKE 'W%'", "TableName"));
			// sys_tablesviews counts the three tables plus the one view.
			assertEquals(List.of("TrialBalances"), column(conn, "SELECT TableName FROM sys_views", "TableName"));
			assertEquals(4, column(conn, "SELECT TableName FROM sys_tablesviews", "TableName").size());
		}
		// Tables= restricts the listing to the named tables.
		try (Connection conn = connect(";Tables=Warehouse")) {
			assertEquals(List.of("Warehouse"), column(conn, "SELECT TableName FROM sys_tables", "TableName"));
		}
	}

	@Test
	public void listsColumnsAndKeys() throws Exception {
		try (Connection conn = connect(""); Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery("SELECT ColumnName, DataTypeName, IsKey, Length, IsReadOnly FROM sys_tablecolumns WHERE TableName = 'Warehouse'")) {
			// Only the five selected columns come back.
			assertEquals(5, rs.getMetaData().getColumnCount());
			List<String> names = new ArrayList<String>();
			while (rs.next()) {
				names.add(rs.getString("ColumnName"));
				if (rs.getString(1).equals("Warehouseid")) {
					assertTrue(rs.getBoolean("IsKey"));
					assertEquals(255, rs.getInt("Length"));
					assertEquals("VARCHAR", rs.getString("DataTypeName"));
				}
				if (rs.getString(1).equals("Recordno")) {
					assertTrue(rs.getBoolean("IsReadOnly"));
					assertFalse(rs.getBoolean("IsKey"));
				}
			}
			// Columns keep schema order, Recordno first and Notes last, not alphabetical order.
			assertEquals(20, names.size());
			assertEquals("Recordno", names.get(0));
			assertEquals("Notes", names.get(19));
		}
		try (Connection conn = connect("")) {
			assertEquals(List.of("Warehouseid"), column(conn, "SELECT ColumnName FROM sys_keycolumns WHERE TableName = 'Warehouse'", "ColumnName"));
			// Since is a pseudo column, so it is left out of the plain list and appears only with
			// IsPseudoColumn = 'true'.
			assertEquals(List.of("Id", "Label"), column(conn, "SELECT ColumnName FROM sys_tablecolumns WHERE TableName = 'Gadgets'", "ColumnName"));
			assertEquals(List.of("Since"), column(conn, "SELECT ColumnName FROM sys_tablecolumns WHERE TableName = 'Gadgets' AND IsPseudoColumn = 'true'", "ColumnName"));
		}
	}

	@Test
	public void wholeWhereAndOrderByHold() throws Exception {
		try (Connection conn = connect("")) {
			assertEquals(List.of("TrialBalances"), column(conn, "SELECT * FROM sys_tablesviews WHERE TableType = 'VIEW'", "TableName"));
			// The four BIGINT columns come back in schema order, not by name.
			assertEquals(List.of("Recordno", "Createdby", "Modifiedby", "Megaentitykey"), column(conn, "SELECT ColumnName FROM sys_tablecolumns WHERE TableName = 'Warehouse' AND DataTypeName = 'BIGINT'", "ColumnName"));
			// TrialBalances is a view, so only Gadgets comes from sys_tables.
			assertEquals(List.of("Gadgets"), column(conn, "SELECT TableName FROM sys_tables WHERE TableName = 'Gadgets' OR TableName = 'TrialBalances'", "TableName"));
			// DESC reverses the default name order.
			assertEquals(List.of("Warehouse", "Gadgets", "FinancialSetup"), column(conn, "SELECT TableName FROM sys_tables ORDER BY TableName DESC", "TableName"));
		}
	}

	@Test
	public void columnsAndKeysWithoutATableNameCoverEveryTableOrView() throws Exception {
		try (Connection conn = connect("")) {
			// LIKE instead of equality on TableName must still select the matching table's
			// columns.
			assertEquals(List.of("Id", "Label"), column(conn, "SELECT ColumnName FROM sys_tablecolumns WHERE TableName LIKE 'Gad%'", "ColumnName"));
			// Without a table filter every table appears, sorted by name.
			assertEquals(List.of("FinancialSetup", "Gadgets", "Warehouse"), column(conn, "SELECT TableName FROM sys_keycolumns", "TableName"));
			// This is compared as a set, since only which views appear matters, not their order or
			// how many rows each has.
			assertEquals(Set.of("TrialBalances"), new HashSet<String>(column(conn, "SELECT TableName FROM sys_viewcolumns", "TableName")));
		}
	}

	@Test
	public void queryStatsListTheStatementsRun() throws Exception {
		try (Connection conn = connect("")) {
			// The statement was run before this query, so it is listed and reported as no longer
			// running.
			conn.createStatement().executeQuery("SELECT Description FROM sys_views");
			assertEquals(List.of("false"), column(conn, "SELECT IsRunning FROM sys_querystats WHERE Sql = 'SELECT Description FROM sys_views'", "IsRunning"));
		}
	}

	@Test
	public void listsProceduresAndParameters() throws Exception {
		try (Connection conn = connect("")) {
			// Procedures come sorted by name.
			assertEquals(List.of("CreateCustomReportSchema", "CreateSchema", "GetCustomFields", "GetKeys", "GetRelationshipColumns", "SetRelationship"),
					column(conn, "SELECT ProcedureName FROM sys_procedures", "ProcedureName"));
			try (Statement st = conn.createStatement();
					ResultSet rs = st.executeQuery("SELECT ColumnName, IsRequired FROM sys_procedureparameters WHERE ProcedureName = 'CreateCustomReportSchema'")) {
				assertTrue(rs.next());
				assertEquals("ReportName", rs.getString(1));
				assertTrue(rs.getBoolean(2));
				assertTrue(rs.next());
				assertEquals("FileName", rs.getString(1));
				assertFalse(rs.getBoolean(2));
				assertFalse(rs.next());
			}
		}
	}

	@Test
	public void answersConnectionAndDriverInformation() throws Exception {
		try (Connection conn = connect("")) {
			List<String> names = column(conn, "SELECT Name FROM sys_connection_props", "Name");
			// There is one row per property the driver declares.
			assertEquals(DriverInfo.getConnectionProperties().getRowCount(), names.size());
			List<String> props = column(conn, "SELECT Name FROM sys_connection_props", "Name");
			List<String> values = column(conn, "SELECT Value FROM sys_connection_props", "Value");
			assertEquals("co", values.get(props.indexOf("Company ID")));
			// Pagesize reads 1000 when the connection string omits it.
			assertEquals("1000", values.get(props.indexOf("Pagesize")));
			assertEquals(List.of("No license found."), column(conn, "SELECT License FROM sys_information", "License"));
			// All supported operators are reported as one comma-separated value.
			assertEquals(List.of("=, !=, <>, <, <=, >, >=, IS NULL, IS NOT NULL, LIKE, NOT LIKE, AND, OR"),
					column(conn, "SELECT Value FROM sys_sqlinfo WHERE Name = 'SUPPORTED_OPERATORS'", "Value"));
			assertEquals(List.of("CData"), column(conn, "SELECT CatalogName FROM sys_catalogs", "CatalogName"));
			assertEquals(List.of("SageIntacct"), column(conn, "SELECT SchemaName FROM sys_schemas", "SchemaName"));
		}
	}

	@Test
	public void reportsErrors() throws Exception {
		File log = new File(folder.getRoot(), "driver.log");
		// Verbosity 1 is enough for the missing-table message to be logged.
		try (Connection conn = connect(";Logfile=" + log + ";Verbosity=1"); Statement st = conn.createStatement()) {
			try {
				// Metadata tables refuse anything but SELECT, with SQL state 400.
				st.executeUpdate("UPDATE sys_tables SET TableName = 'x'");
				fail();
			} catch (SQLException ex) {
				assertEquals("400", ex.getSQLState());
				assertEquals("Only SELECT queries can be executed on metadata tables.", ex.getMessage());
			}
			try {
				st.executeQuery("SELECT * FROM sys_nope");
				fail();
			} catch (SQLException ex) {
				assertEquals("The table [sys_nope] does not exist.", ex.getMessage());
			}
			// A missing table here gives an empty result, not an exception, yet the error is still
			// written to the log.
			assertTrue(column(conn, "SELECT ColumnName FROM sys_tablecolumns WHERE TableName = 'Missing'", "ColumnName").isEmpty());
			// The logger writes to a daily file name built from the configured path, not to the
			// path itself.
			String written = new String(Files.readAllBytes(new File(RollingFileLogger.buildFilePath(log.getPath(), RollingFileLogger.ROTATE_DAILY)).toPath()), "UTF-8");
			assertTrue(written, written.contains("The table [Missing] does not exist."));
		}
	}
}
