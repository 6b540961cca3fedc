package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class XmlRequestBuilderTest {

	private static XmlRequestBuilder builder(String sql, String rsd) throws Exception {
		SqlStatement st = SqlStatement.parse(sql);
		return new XmlRequestBuilder(st, TableSchema.fromRsd(rsd), st.getType());
	}

	private static XmlRequestBuilder warehouse(String sql) throws Exception {
		return builder(sql, IntacctSchemas.getDefault().getSchema("warehouse.rsd"));
	}

	private static String error(XmlRequestBuilder b, boolean delete) {
		try {
			if (delete) {
				b.readDeleteClause();
			} else {
				b.readXmlBody();
			}
			return null;
		} catch (DriverException e) {
			return e.getMessage();
		}
	}

	@Test
	public void selectReadsFieldsAndWhere() throws Exception {
		XmlRequestBuilder b = warehouse("SELECT Name, Status FROM Warehouse WHERE Warehouseid = 'W1' AND Status != 'inactive'");
		b.readFieldsAndWhere();
		assertEquals("NAME,STATUS", b.getFields());
		assertEquals("(WAREHOUSEID = 'W1' and not STATUS = 'inactive')", b.getWhereClause());
	}

	@Test
	public void selectAllReadsEveryInternalName() throws Exception {
		XmlRequestBuilder b = warehouse("SELECT * FROM Warehouse");
		b.readFields();
		assertEquals("RECORDNO,LOCATIONID,NAME,PARENTID,WAREHOUSEID,LOC.LOCATIONID,MANAGER.NAME,MANAGERID,CONTACTINFO.CONTACTNAME,"
				+ "SHIPTO.CONTACTNAME,USEDINGL,STATUS,WHENCREATED,WHENMODIFIED,CREATEDBY,MODIFIEDBY,MEGAENTITYKEY,MEGAENTITYID,MEGAENTITYNAME,NOTES", b.getFields());
	}

	@Test
	public void insertBuildsCreateBody() throws Exception {
		XmlRequestBuilder b = warehouse("INSERT INTO Warehouse (Warehouseid, Name, Loc_locationid) VALUES ('W9', 'North', 'L1')");
		b.readXmlBody();
		assertEquals("<create><Warehouse><WAREHOUSEID>W9</WAREHOUSEID><NAME>North</NAME><LOC><LOCATIONID>L1</LOCATIONID></LOC></Warehouse></create>", b.getXmlBody());
	}

	@Test
	public void updateBuildsBodyWithKeyFirst() throws Exception {
		XmlRequestBuilder b = warehouse("UPDATE Warehouse SET Name = 'South' WHERE Recordno = 5");
		b.readXmlBody();
		assertEquals("<update><Warehouse><RECORDNO>5</RECORDNO><NAME>South</NAME></Warehouse></update>", b.getXmlBody());
		assertEquals("Valid primary key is required in WHERE clause.", error(warehouse("UPDATE Warehouse SET Name = 'South' WHERE Name = 'x'"), false));
	}

	@Test
	public void deleteReadsKeyClause() throws Exception {
		XmlRequestBuilder b = warehouse("DELETE FROM Warehouse WHERE Recordno = 5");
		b.readDeleteClause();
		assertEquals("5", b.getDeleteClause());
		assertEquals("Name column is not supported in the DELETE statement.", error(warehouse("DELETE FROM Warehouse WHERE Name = 'x'"), true));
		assertEquals("> operator is not supported.", error(warehouse("DELETE FROM Warehouse WHERE Recordno > 5"), true));
	}

	@Test
	public void documentInsertsFillTemplates() throws Exception {
		XmlRequestBuilder b = builder("INSERT INTO GLBATCH (JOURNAL, ItemAggregate) VALUES ('GJ', '<GLENTRY_ItemList><GLENTRY><AMOUNT>5</AMOUNT></GLENTRY></GLENTRY_ItemList>')",
				"<rsb:script><rsb:info title=\"GLBATCH\"><attr name=\"JOURNAL\" xs:type=\"string\"/></rsb:info></rsb:script>");
		b.readXmlBody();
		String body = b.getXmlBody();
		assertTrue(body, body.contains("<GLBATCH>\r\n              <JOURNAL>GJ</JOURNAL>\r\n"));
		assertTrue(body, body.contains("<ENTRIES>\r\n                  <GLENTRY><AMOUNT>5</AMOUNT></GLENTRY>\r\n              </ENTRIES>"));

		b = builder("INSERT INTO ARINVOICE (CUSTOMERID, DATECREATED) VALUES ('C1', '2024-03-05')",
				"<rsb:script><rsb:info title=\"ARINVOICE\"><attr name=\"CUSTOMERID\" xs:type=\"string\"/><attr name=\"DATECREATED\" xs:type=\"date\"/></rsb:info></rsb:script>");
		b.readXmlBody();
		assertTrue(b.getXmlBody(), b.getXmlBody().contains("<create_invoice>\r\n          <customerid>C1</customerid>\r\n"
				+ "<datecreated>\r\n    <year>2024</year>\r\n    <month>3</month>\r\n    <day>5</day>\r\n</datecreated>"));
	}
}
