package RaltaTor;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CustomReportSchemaTest extends GatewayTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Runs EXEC CreateCustomReportSchema for SalesByMonth; returns its result row's result and schemafile. */
	static String create(Connection conn) throws Exception {
		try (ResultSet rs = conn.createStatement().executeQuery("EXEC CreateCustomReportSchema ReportName = 'SalesByMonth'")) {
			assertTrue(rs.next());
			return rs.getString("result") + " " + rs.getString("schemafile");
		}
	}

	@Test
	public void createWritesTypedSchemaIntoLocation() throws Exception {
		File location = folder.getRoot();
		File file = new File(location, "SalesByMonth.rsd");
		try (Connection conn = connect(gateway, "Location=" + location)) {
			// The result row reports success and the full path of the written file, which is named
			// after the report.
			assertEquals("success " + file.getPath(), create(conn));
		}
		TableSchema schema = TableSchema.fromRsd(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		assertEquals("SalesByMonth", schema.getTableName());
		StringBuilder attrs = new StringBuilder();
		for (ColumnInfo column : schema.getColumns()) {
			attrs.append(column.getName()).append(':').append(column.getProperty("xs:type")).append(' ');
		}
		// Column order and xs:type values are pinned exactly, including the trailing space left by
		// the loop.
		assertEquals("DOCID:string CUSTVENDID:string WHENCREATED:date TOTAL:decimal CLOSED:bool DOCPARKEY:long ", attrs.toString());
		ColumnInfo[] inputs = schema.getInputs();
		// Input names use an underscore where the source field has a dot. The dotted form is kept
		// as other:internalname.
		assertEquals("SODOCUMENT_WHENCREATED:date:SODOCUMENT.WHENCREATED SODOCUMENT_CUSTVENDID:string:SODOCUMENT.CUSTVENDID",
				inputs[0].getName() + ":" + inputs[0].getProperty("xs:type") + ":" + inputs[0].getProperty("other:internalname") + " "
						+ inputs[1].getName() + ":" + inputs[1].getProperty("xs:type") + ":" + inputs[1].getProperty("other:internalname"));
	}

	@Test
	public void createWithoutLocationFails() throws Exception {
		// Without Location the procedure fails with this exact message.
		try (Connection conn = connect(gateway, "")) {
			create(conn);
			fail();
		} catch (SQLException e) {
			assertEquals("Please specify the Location connection property.", e.getMessage());
		}
	}
}
