package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class RowSetParserTest
{
	@Test
	public void parsesSyncBlock() throws Exception
	{
		SyncBlock[] blocks = new RowSetParser("<sync><before><Account Id=\"1\"><Name>A</Name><Memo/></Account></before>"
			+ "<after isupsert=\"true\"><Account Id=\"1\"><Name>B &amp;amp; C</Name></Account></after></sync>").getResults();
		assertEquals(1, blocks.length);
		assertEquals(1, blocks[0].tables.size());
		TableChange table = blocks[0].tables.get(0);
		assertEquals("Account", table.name);
		assertTrue(table.upsert);
		assertEquals("Id=1 Name=A Memo=", rows(table.beforeRows));
		assertEquals("Id=1 Name=B &amp; C", rows(table.afterRows));
	}

	@Test
	public void rejectsMismatchedAfterTable()
	{
		try
		{
			new RowSetParser("<sync><before><Account Id=\"1\"/></before>\n<after><Contact Id=\"1\"/></after></sync>").getResults();
			fail();
		}
		catch (Exception ex)
		{
			assertEquals("The table name does not match. Expected: [Account]. Error Position: (2,25).", ex.getMessage());
		}
	}

	private static String rows(java.util.List<ColumnValue> rows)
	{
		StringBuilder sb = new StringBuilder();
		for (ColumnValue c : rows)
		{
			sb.append(sb.length() == 0 ? "" : " ").append(c.name).append('=').append(c.value);
		}
		return sb.toString();
	}
}
