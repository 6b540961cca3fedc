/*
 * Returns args[1] when value starts with args[0], else args[2]; a null value or prefix gives
 * args[2].
 */
package RaltaTor;

public class StringFormatter {

    public String apply(String value, String[] args) {
        boolean starts = value != null && args[0] != null && value.startsWith(args[0]);
        return starts ? args[1] : args[2];
    }
}
