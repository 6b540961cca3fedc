package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class IntacctSchemasTest {

	@Test
	public void findsBuiltInSchemas() throws Exception {
		IntacctSchemas s = IntacctSchemas.getDefault();
		// Lower-case and upper-case schema file names both resolve.
		assertTrue(s.getSchema("warehouse.rsd").contains("other:internalname=\"WAREHOUSEID\""));
		assertEquals(18, s.getSchemaNames().length);
		assertFalse(s.hasSchema("nothing.rsd"));
		for (String name : new String[] { "SYS_TABLES.RSD", "SYS_VIEWS.RSD" })
			assertEquals("CatalogName", TableSchema.fromRsd(s.getSchema(name)).getColumnName(2));
		// Any other connection name yields no schemas.
		assertEquals(0, IntacctSchemas.forConnection("Other").getSchemaNames().length);
	}
}
