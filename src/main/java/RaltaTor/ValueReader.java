package RaltaTor;

public interface ValueReader {

    /**
     * Reads one value of the given type in the given read context.
     */
    Object read(ReadContext readContext, TypeInfo typeInfo) throws Exception;

    ColumnLayout layout(ReadContext readContext) throws Exception;
}
