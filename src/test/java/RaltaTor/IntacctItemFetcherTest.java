package RaltaTor;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IntacctItemFetcherTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static IntacctGateway gateway;

	@BeforeClass
	public static void start() throws Exception {
		gateway = new IntacctGateway();
		gateway.start();
	}

	@AfterClass
	public static void stop() {
		gateway.stop();
	}

	/** Runs the GET of the written SalesByMonth.rsd with the inputs; returns Docid of each row, then the page's rows@next. */
	private static List<String> select(ScriptHost host, Map<String, String> inputs) throws Exception {
		String rsd = new String(Files.readAllBytes(new File(folder.getRoot(), "SalesByMonth.rsd").toPath()), "UTF-8");
		QueryContext query = new QueryContext(SqlStatement.parse("SELECT * FROM SalesByMonth"), new QueryOptions(-1));
		List<String> rows = new ArrayList<String>();
		for (Item row : host.run(rsd, "GET", query, inputs)) {
			rows.add(row.getAttribute("DOCID"));
			if (row.getAttribute("rows@next") != null) {
				rows.add("next " + row.getAttribute("rows@next"));
			}
		}
		return rows;
	}

	@Test
	public void selectPollsPendingReportAndPages() throws Exception {
		ScriptHost host = new ScriptHost(new ConnectionSettings("URL=" + gateway.getUrl()
				+ ";SenderID=sender;SenderPassword=spw;CompanyID=co;User=me;Password=pw;Pagesize=2;ReportPollInterval=10;Location=" + folder.getRoot()));
		CustomReportSchemaTest.create(host);
		int sent = gateway.getRequests().size();
		List<String> first = select(host, Map.of());
		assertEquals(List.of("Sales Order-SO0001", "Sales Order-SO0002", "next 3|R1"), first);
		assertEquals(2, gateway.getRequests().size() - sent);
		assertTrue(gateway.getRequests().get(sent + 1).contains("<readReport><report>SalesByMonth</report><pagesize>2</pagesize></readReport>"));
		assertEquals(List.of("Sales Invoice-SI0001"), select(host, Map.of("rows@next", "3|R1")));
		assertEquals(List.of(), select(host, Map.of("SODOCUMENT_CUSTVENDID", "C999")));
		assertTrue(gateway.getRequests().get(gateway.getRequests().size() - 1).contains("<arguments><SODOCUMENT.CUSTVENDID>C999</SODOCUMENT.CUSTVENDID></arguments>"));
	}
}
