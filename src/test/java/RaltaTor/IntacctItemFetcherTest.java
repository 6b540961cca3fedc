package RaltaTor;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IntacctItemFetcherTest extends GatewayTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static List<String> select(Connection conn, String sql) throws Exception {
		List<String> rows = new ArrayList<String>();
		try (ResultSet rs = conn.createStatement().executeQuery(sql)) {
			while (rs.next()) {
				rows.add(rs.getString("DOCID"));
			}
		}
		return rows;
	}

	@Test
	public void selectPollsPendingReportAndPages() throws Exception {
		// Pagesize 2 forces a second page, and the short poll interval keeps the wait for the
		// pending report brief.
		try (Connection conn = connect(gateway, "Pagesize=2;ReportPollInterval=10;Location=" + folder.getRoot())) {
			CustomReportSchemaTest.create(conn);
			// Only requests sent after the schema is created are counted.
			int sent = gateway.getRequests().size();
			assertEquals(List.of("Sales Order-SO0001", "Sales Order-SO0002", "Sales Invoice-SI0001"), select(conn, "SELECT * FROM SalesByMonth"));
			List<String> requests = gateway.getRequests().subList(sent, gateway.getRequests().size());
			// The second readReport repeats the first unchanged as the poll. readMore then fetches
			// the rest by report id.
			assertEquals(3, requests.size());
			assertTrue(requests.get(0).contains("<readReport><report>SalesByMonth</report><pagesize>2</pagesize></readReport>"));
			assertEquals(requests.get(0), requests.get(1));
			assertTrue(requests.get(2).contains("<readMore><reportId>R1</reportId></readMore>"));
			// A WHERE on a report column is sent as a report argument, and no row matches C999.
			assertEquals(List.of(), select(conn, "SELECT * FROM SalesByMonth WHERE SODOCUMENT_CUSTVENDID = 'C999'"));
			assertTrue(gateway.getRequests().get(gateway.getRequests().size() - 1).contains("<arguments><SODOCUMENT.CUSTVENDID>C999</SODOCUMENT.CUSTVENDID></arguments>"));
		}
	}
}
