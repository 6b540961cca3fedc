/*
 * Holds one ValueConverter, created with the context and returned by every call.
 */
package RaltaTor;

public class ReadContext {
    private final ValueConverter converter = new ValueConverter();

    public ValueConverter getConverter() {
        return this.converter;
    }
}
