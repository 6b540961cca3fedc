/*
 * NULL_STRING is a distinct instance, so a reference check can tell it apart from other "<NULL>"
 * text.
 */
package RaltaTor;

public final class Markers {
    public static final String NULL_STRING = new String("<NULL>");
}
