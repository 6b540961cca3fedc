package RaltaTor;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class IntacctSchemaEntryTest {

	@Test
	public void setLabelTellsListener() {
		final List<String> seen = new ArrayList<String>();
		IntacctSchemaEntry entry = new IntacctSchemaEntry(e -> seen.add(e.getLabel()));
		entry.setLabel("Warehouse");
		assertEquals("[Warehouse]", seen.toString());
		new IntacctSchemaEntry().setLabel("no listener");
	}
}
