package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class IntacctSchemasTest {

	@Test
	public void findsBuiltInSchemas() throws Exception {
		IntacctSchemas s = IntacctSchemas.getDefault();
		assertTrue(s.hasSchema("warehouse.rsd"));
		assertTrue(s.getSchema("Warehouse.RSD").contains("other:internalname=\"WAREHOUSEID\""));
		assertEquals(18, s.getSchemaNames().length);
		assertFalse(s.hasSchema("nothing.rsd"));
		assertEquals(0, IntacctSchemas.forConnection("Other").getSchemaNames().length);
		assertEquals(18, IntacctSchemas.forConnection("sageintacct").getSchemaNames().length);
	}
}
