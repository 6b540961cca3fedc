package RaltaTor;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ReportPageLoaderTest extends GatewayTest {

	static ScriptHost host(String more) {
		return new ScriptHost(new ConnectionSettings("URL=" + gateway.getUrl() + ";SenderID=sender;SenderPassword=spw;CompanyID=co;User=me;Password=pw;" + more));
	}

	/** Runs the GET of WAREHOUSE.RSD page after page through rows@next; returns Warehouseid:Name of each row. */
	private static List<String> select(ScriptHost host, int maxRows) throws Exception {
		QueryContext query = new QueryContext(SqlStatement.parse("SELECT Warehouseid, Name FROM Warehouse WHERE Status = 'active'"), new QueryOptions(maxRows));
		String rsd = IntacctSchemas.getDefault().getSchema("WAREHOUSE.RSD");
		List<String> rows = new ArrayList<String>();
		// An empty rows@next asks for the first page. null, from an empty page or a last row
		// without the mark, ends the loop.
		String next = "";
		do {
			List<Item> page = host.run(rsd, "GET", query, Map.of("rows@next", next));
			// Only the last row of a page is read for the continuation mark.
			next = page.isEmpty() ? null : page.get(page.size() - 1).getAttribute("rows@next");
			for (Item row : page) {
				rows.add(row.getAttribute("Warehouseid") + ":" + row.getAttribute("Name"));
			}
		} while (next != null);
		return rows;
	}

	@Test
	public void selectPushesPagesThroughRowsNext() throws Exception {
		int sent = gateway.getRequests().size();
		// With page size 2, the three rows take a query and then a readMore.
		assertEquals(List.of("W1:Main Warehouse", "W2:East Depot", "W4:West Depot"), select(host("Pagesize=2"), -1));
		String first = gateway.getRequests().get(sent);
		// Selected columns and the WHERE reach the gateway under their internal upper-case names.
		assertTrue(first, first.contains("<fields>WAREHOUSEID,NAME</fields><query>STATUS = 'active'</query><pagesize>2</pagesize>"));
		assertTrue(gateway.getRequests().get(sent + 1).contains("<readMore>"));
		// A limit of 2 stops after the first page.
		assertEquals(List.of("W1:Main Warehouse", "W2:East Depot"), select(host("Pagesize=2"), 2));
	}

	@Test
	public void selectReadsJsonAnswers() throws Exception {
		assertEquals(List.of("W1:Main Warehouse", "W2:East Depot", "W4:West Depot"), select(host("Pagesize=2;ReturnFormatAsXML=false"), -1));
		// The JSON query is second to last, since readMore follows it.
		assertTrue(gateway.getRequests().get(gateway.getRequests().size() - 2).contains("<returnFormat>json</returnFormat>"));
	}

	@Test
	public void detailAggregateCarriesEntries() throws Exception {
		String rsd = "<rsb:script xmlns:rsb='http://www.rssbus.com/ns/rsbscript/2'><rsb:info title='SODOCUMENT'>"
				+ "<attr name='Docid' xs:type='string' key='true' other:internalname='DOCID'/><attr name='ItemAggregate' xs:type='string'/></rsb:info>"
				+ "<rsb:script method='GET'><rsb:call op='intacctadoSelect'><rsb:push/></rsb:call></rsb:script></rsb:script>";
		QueryContext query = new QueryContext(SqlStatement.parse("SELECT Docid, ItemAggregate FROM SODOCUMENT"), new QueryOptions(-1));
		// IncludeDetailAggregate puts each document's entries into ItemAggregate as XML.
		List<Item> rows = host("IncludeDetailAggregate=true").run(rsd, "GET", query, Map.of());
		assertEquals(3, rows.size());
		assertEquals("Sales Order-SO0001", rows.get(0).getAttribute("Docid"));
		String items = rows.get(0).getAttribute("ItemAggregate");
		assertTrue(items, items.startsWith("<SODOCUMENTENTRY_ItemList><SODOCUMENTENTRY><RECORDNO>101</RECORDNO>"));
		// Each document carries only its own entries, and ITEM3 is on the second.
		assertTrue(items.contains("<ITEMID>ITEM2</ITEMID>") && !items.contains("ITEM3"));
		assertTrue(rows.get(1).getAttribute("ItemAggregate").contains("<ITEMID>ITEM3</ITEMID>"));
	}
}
