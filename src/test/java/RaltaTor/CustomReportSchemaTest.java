package RaltaTor;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CustomReportSchemaTest {

	private static IntacctGateway gateway;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		gateway = new IntacctGateway();
		gateway.start();
	}

	@AfterClass
	public static void stop() {
		gateway.stop();
	}

	static ScriptHost host(String more) {
		return new ScriptHost(new ConnectionSettings("URL=" + gateway.getUrl() + ";SenderID=sender;SenderPassword=spw;CompanyID=co;User=me;Password=pw;" + more));
	}

	/** Runs CreateCustomReportSchema for SalesByMonth; returns the items it pushed. */
	static List<Item> create(ScriptHost host) throws Exception {
		QueryContext query = new QueryContext(SqlStatement.parse("EXEC CreateCustomReportSchema ReportName = 'SalesByMonth'"), new QueryOptions(-1));
		return host.run(IntacctSchemas.getDefault().getSchema("CREATECUSTOMREPORTSCHEMA.RSB"), "POST", query, Map.of("ReportName", "SalesByMonth"));
	}

	@Test
	public void createWritesTypedSchemaIntoLocation() throws Exception {
		File location = folder.getRoot();
		List<Item> result = create(host("Location=" + location));
		File file = new File(location, "SalesByMonth.rsd");
		assertEquals(1, result.size());
		assertEquals("success", result.get(0).getAttribute("result"));
		assertEquals(file.getPath(), result.get(0).getAttribute("schemafile"));
		TableSchema schema = TableSchema.fromRsd(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		assertEquals("SalesByMonth", schema.getTableName());
		StringBuilder attrs = new StringBuilder();
		for (ColumnInfo column : schema.getColumns()) {
			attrs.append(column.getName()).append(':').append(column.getProperty("xs:type")).append(' ');
		}
		assertEquals("DOCID:string CUSTVENDID:string WHENCREATED:date TOTAL:decimal CLOSED:bool DOCPARKEY:long ", attrs.toString());
		ColumnInfo[] inputs = schema.getInputs();
		assertEquals("SODOCUMENT_WHENCREATED:date:SODOCUMENT.WHENCREATED SODOCUMENT_CUSTVENDID:string:SODOCUMENT.CUSTVENDID",
				inputs[0].getName() + ":" + inputs[0].getProperty("xs:type") + ":" + inputs[0].getProperty("other:internalname") + " "
						+ inputs[1].getName() + ":" + inputs[1].getProperty("xs:type") + ":" + inputs[1].getProperty("other:internalname"));
	}

	@Test
	public void createWithoutLocationFails() throws Exception {
		try {
			create(host(""));
			fail();
		} catch (ScriptException e) {
			assertEquals("Please specify the Location connection property.", e.getMessage());
		}
	}
}
