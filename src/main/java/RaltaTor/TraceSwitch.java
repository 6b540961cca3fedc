/*
 * A process-wide set of enabled trace categories, empty at start; both static methods lock the
 * class, so toggles from any thread are seen.
 */
package RaltaTor;

import java.util.EnumSet;
import java.util.Set;

class TraceSwitch
{
	private static final Set<TraceCategory> enabled = EnumSet.noneOf(TraceCategory.class);

	public static synchronized boolean isEnabled(TraceCategory category)
	{
		return enabled.contains(category);
	}

	public static synchronized void setEnabled(TraceCategory category, boolean on)
	{
		if (on)
			enabled.add(category);
		else
			enabled.remove(category);
	}
}
