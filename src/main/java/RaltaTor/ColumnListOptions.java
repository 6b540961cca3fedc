/*
 * Public flags for listing columns; all start false and are set directly.
 */
package RaltaTor;

public class ColumnListOptions {
	public boolean includeKeyInfo;
	public boolean refresh;
	public boolean includeHidden;
	public boolean showApiCallColumn;
}
