/*
 * Formats a trace line for a component and message with no object id, or returns an empty string
 * when general tracing is switched off.
 */
package RaltaTor;

class TraceHelper
{
	public static String trace(String component, String message)
	{
		return trace(TraceWriter.NO_OBJECT, component, message);
	}

	private static String trace(int objectId, String component, String message)
	{
		if (!TraceSwitch.isEnabled(TraceCategory.GENERAL))
		{
			return "";
		}

		return TraceWriter.format(objectId, component, message);
	}
}
