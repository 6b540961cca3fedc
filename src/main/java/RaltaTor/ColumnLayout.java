/*
 * Class with no members, carrying no state.
 */
package RaltaTor;

public class ColumnLayout {
}
