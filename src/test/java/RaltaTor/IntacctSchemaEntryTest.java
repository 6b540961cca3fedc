package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class IntacctSchemaEntryTest {

	@Test
	public void setLabelTellsListener() {
		StringBuilder seen = new StringBuilder();
		// Setting the label calls the listener with the entry itself.
		new IntacctSchemaEntry(e -> seen.append(e.getLabel())).setLabel("Warehouse");
		assertEquals("Warehouse", seen.toString());
	}

	@Test
	public void entriesOfOneItemAreOneKey() {
		IntacctSchemaEntry a = new IntacctSchemaEntry(), b = new IntacctSchemaEntry();
		// Equality and hash follow the shared source item, so the two entries count once in a set.
		a.source = b.source = new SchemaItem();
		assertEquals(1, new java.util.HashSet<>(java.util.Arrays.asList(a, b)).size());
	}
}
