/*
 * Two handler kinds: none, or one for select statements.
 */
package RaltaTor;

public enum HandlerKind {
	None, Select
}
