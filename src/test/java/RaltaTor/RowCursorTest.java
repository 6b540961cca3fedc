package RaltaTor;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RowCursorTest {

    @Test
    public void walksRowsByColumnName() throws Exception {
        String[] cols = { "Id", "Name" };
        List<ResultRow> rows = Arrays.asList(new ResultRow(cols, new String[] { "1", "North" }),
                new ResultRow(cols, new String[] { "2", Markers.NULL_STRING }));
        RowCursor<List<ResultRow>> cursor = new RowCursor<List<ResultRow>>(rows);
        assertEquals(2, cursor.getRowCount());
        int name = cursor.getColumnIndex("NAME");
        assertEquals(1, name);
        assertEquals(-1, cursor.getColumnIndex("Other"));
        assertTrue(cursor.nextRow());
        assertEquals("North", cursor.getValue(name));
        assertTrue(cursor.nextRow());
        assertEquals("2", cursor.getValue(cursor.getColumnIndex("id")));
        assertTrue(cursor.hasValue(name));
        assertNull(cursor.getValue(name));
        assertFalse(cursor.nextRow());
        try {
            cursor.readBytes(0, new byte[1], 0, 1);
            fail();
        } catch (ProviderException e) {
            assertEquals("Not Implemented.", e.getMessage());
        }
    }
}
