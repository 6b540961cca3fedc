package RaltaTor;

import static org.junit.Assert.*;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class IntacctConnectorTest extends GatewayTest {

	private static ScriptHost host(String more) {
		// SenderPassword is left out so each test supplies it, right or wrong, through more.
		return new ScriptHost(new ConnectionSettings("URL=" + gateway.getUrl() + ";SenderID=sender;CompanyID=co;User=me;Password=pw;" + more));
	}

	@Test
	public void gatewayErrorSurfaces() throws Exception {
		// -1 sets no row limit; the paging test shows it returns every row.
		QueryContext query = new QueryContext(SqlStatement.parse("SELECT Name FROM Warehouse"), new QueryOptions(-1));
		try {
			// A rejected sender password must reach the caller as a ConnectorException carrying
			// the gateway's code and text unchanged.
			host("SenderPassword=wrong").run(IntacctSchemas.getDefault().getSchema("WAREHOUSE.RSD"), "GET", query, Map.of());
			fail();
		} catch (ConnectorException e) {
			assertEquals("[XL03000006] Sender authentication failed. Incorrect Intacct XML Partner ID or password.", e.getMessage());
		}
	}

	@Test
	public void undecodableAnswerFails() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			// 0xff never occurs in valid UTF-8, so decoding the name must fail instead of yielding
			// a replacement character.
			byte[] body = { '[', '{', '"', 'N', 'A', 'M', 'E', '"', ':', '"', (byte) 0xff, '"', '}', ']' };
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		QueryContext query = new QueryContext(SqlStatement.parse("SELECT Name FROM Warehouse"), new QueryOptions(-1));
		try {
			// The JSON format routes the body through the JSON reader. No credentials are given
			// because this server answers every request the same.
			new ScriptHost(new ConnectionSettings("URL=http://127.0.0.1:" + server.getAddress().getPort() + ";ReturnFormatAsXML=false"))
					.run(IntacctSchemas.getDefault().getSchema("WAREHOUSE.RSD"), "GET", query, Map.of());
			fail();
		} catch (ConnectorException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("The answer is not valid UTF-8"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void jsonAnswerWithoutRowsHasNoRecords() throws Exception {
		JsonResponseParser parser = new JsonResponseParser(host("").context(Map.of(), null));
		// An empty object has no data member, which must give zero rows rather than an error.
		parser.setMapping(new java.util.Hashtable(), "data", false);
		parser.parse("{}");
		assertEquals(0, parser.getRowCount());
	}

	/** The described columns of an object, by name. */
	private static Map<String, DataRecord> describe(String object) throws Exception {
		ReportPageLoader op = new ReportPageLoader();
		// The column sizes checked below hold under a MinimumColumnSize of 50.
		ScriptHost.Context cx = host("SenderPassword=spw").context(Map.of("MinimumColumnSize", "50"), null);
		op.context = cx;
		ArrayList<DataRecord> fields = op.post(op.buildRequest("LIST_COLUMNS", object, "", -1, null, "", ""), IntacctConnector.fieldPath);
		Map<String, DataRecord> columns = new HashMap<String, DataRecord>();
		for (DataRecord column : op.describeColumns(cx, object, fields, false, false)) {
			columns.put(column.getValue("columnname"), column);
		}
		return columns;
	}

	@Test
	public void describeColumnsOverFieldList() throws Exception {
		Map<String, DataRecord> warehouse = describe("WAREHOUSE");
		// Record_url is left out of the 20 columns. Warehouseid, not Recordno, is the key of
		// WAREHOUSE, while for SODOCUMENT Recordno is the key.
		assertEquals(20, warehouse.size());
		assertFalse(warehouse.containsKey("Record_url"));
		assertEquals("true", warehouse.get("Warehouseid").getValue("iskey"));
		assertEquals("false", warehouse.get("Recordno").getValue("iskey"));
		assertEquals("long", warehouse.get("Recordno").getValue("systemdatatype"));
		assertEquals("50", warehouse.get("Name").getValue("columnsize"));
		assertEquals("4000", warehouse.get("Notes").getValue("columnsize"));
		// The internal name keeps the dotted source field in upper case.
		assertEquals("LOC.LOCATIONID", warehouse.get("Loc_locationid").getValue("other:internalName"));
		Map<String, DataRecord> document = describe("SODOCUMENT");
		assertEquals("true", document.get("Recordno").getValue("iskey"));
		assertEquals("decimal", document.get("Total").getValue("systemdatatype"));
		// The object name is given in mixed case and still resolves.
		assertEquals("Employee SSN", describe("Employee").get("Ssn").getValue("description"));
	}

	@Test
	public void maskPasswordHidesBoth() throws Exception {
		ReportPageLoader op = new ReportPageLoader();
		op.context = host("SenderPassword=spw").context(Map.of(), null);
		// Both the sender password and the company password elements must be replaced by five
		// asterisks.
		String masked = op.maskPassword(op.buildRequest("LIST_COLUMNS", "WAREHOUSE", "", -1, null, "", ""));
		assertTrue(masked, masked.contains("<senderid>sender</senderid><password>*****</password>"));
		assertTrue(masked, masked.contains("<companyid>co</companyid><password>*****</password>"));
	}
}
