/*
 * Evaluates a guarded value. The first reader acts as the condition, and only when it reads as
 * true is the second reader evaluated and its result returned; otherwise the shared EMPTY marker
 * comes back. Layout always comes from the second reader.
 */
package RaltaTor;

final class ChainedCondition implements ValueReader 
{
    private final ValueReader first;
    private final ValueReader second;
    /**
     * A unique sentinel, so callers can tell "condition false" apart from null or any real value
     * by comparing identity.
     */
    public static final Object EMPTY;
    
    public ChainedCondition(final ValueReader first, final ValueReader second) {
        this.first = first;
        this.second = second;
    }
    
    public ValueReader getFirst() {
        return this.first;
    }
    
    public ValueReader getSecond() {
        return this.second;
    }
    
    @Override
    public Object read(final ReadContext readContext, final TypeInfo typeInfo) throws Exception {
        final Object value = this.first.read(readContext, typeInfo);
        if (value instanceof Boolean && (boolean)value) {
            return this.second.read(readContext, typeInfo);
        }
        // A non-Boolean value is decided by the converter, with false as the default.
        if (readContext.getConverter().toBoolean(value, false)) {
            return this.second.read(readContext, typeInfo);
        }
        return ChainedCondition.EMPTY;
    }
    
    @Override
    public ColumnLayout layout(final ReadContext readContext) throws Exception {
        return this.second.layout(readContext);
    }
    
    static {
        EMPTY = new Object();
    }
}
