package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class ChainedConditionTest {

    /**
     * Returns a reader that always gives value and reports layout, whatever arguments it gets.
     */
    private static ValueReader constant(final Object value, final ColumnLayout layout) {
        return new ValueReader() {
            public Object read(ReadContext readContext, TypeInfo typeInfo) {
                return value;
            }

            public ColumnLayout layout(ReadContext readContext) {
                return layout;
            }
        };
    }

    @Test
    public void readsSecondOnlyWhenFirstIsTrue() throws Exception {
        ReadContext ctx = new ReadContext();
        ColumnLayout layout = new ColumnLayout();
        ValueReader second = constant("value", layout);
        // True and the string "1" both count as true and yield the second reader's value. False
        // and null yield the shared EMPTY instance.
        assertEquals("value", new ChainedCondition(constant(true, null), second).read(ctx, new TypeInfo()));
        assertEquals("value", new ChainedCondition(constant("1", null), second).read(ctx, new TypeInfo()));
        assertSame(ChainedCondition.EMPTY, new ChainedCondition(constant(false, null), second).read(ctx, new TypeInfo()));
        assertSame(ChainedCondition.EMPTY, new ChainedCondition(constant(null, null), second).read(ctx, new TypeInfo()));
        // layout comes from the second reader even when the condition is false.
        assertSame(layout, new ChainedCondition(constant(false, null), second).layout(ctx));
    }
}
