package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class IntacctSchemaEntryTest {

	@Test
	public void setLabelTellsListener() {
		StringBuilder seen = new StringBuilder();
		new IntacctSchemaEntry(e -> seen.append(e.getLabel())).setLabel("Warehouse");
		assertEquals("Warehouse", seen.toString());
	}
}
