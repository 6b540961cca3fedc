/*
 * Parses an int from text after trimming; text that is not a number throws NumberFormatException.
 */
package RaltaTor;

class NumberUtil
{
	public static int toInt(String value)
	{
		return Integer.parseInt(value.trim());
	}
}
