/*
 * parseAll splits a header into parts, keeping semicolons inside quotes from splitting, and
 * findValue and hasFlag then search those parts by name, ignoring case.
 */
package RaltaTor;

import java.util.Vector;

/**
 * One "name=value" part of a header split at semicolons; quoted values are unquoted.
 */
class HeaderParameter
{
	private final String name;
	private final String value;

	HeaderParameter(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public static Vector<HeaderParameter> parseAll(String header)
	{
		Vector<HeaderParameter> parts = new Vector<HeaderParameter>();
		if (header == null)
			return parts;
		boolean quoted = false;
		int start = 0;
		// Runs one step past the end with a sentinel semicolon, so the last part is added without
		// a trailing separator.
		for (int i = 0; i <= header.length(); i++)
		{
			char ch = i < header.length() ? header.charAt(i) : ';';
			// A quote after a backslash doesn't toggle; i == 0 guards the look-back.
			if (ch == '"' && (i == 0 || header.charAt(i - 1) != '\\'))
				quoted = !quoted;
			else if (ch == ';' && (!quoted || i == header.length()))
			{
				// An unclosed quote still ends at the sentinel. Example: a=1; b="x;y"; c gives
				// a=1, b with the quoted x;y, and c with an empty value.
				add(parts, header.substring(start, i).trim());
				start = i + 1;
			}
		}
		return parts;
	}

	private static void add(Vector<HeaderParameter> parts, String part)
	{
		if (part.length() == 0)
			return;
		int eq = part.indexOf('=');
		if (eq < 0)
		{
			// A part with no '=' is a flag: its name with an empty value.
			parts.add(new HeaderParameter(part, ""));
			return;
		}
		String value = part.substring(eq + 1).trim();
		if (value.length() >= 2 && value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"')
		{
			StringBuffer unquoted = new StringBuffer();
			TokenReader.readQuotedInto(value, 1, unquoted);
			value = unquoted.toString();
		}
		parts.add(new HeaderParameter(part.substring(0, eq).trim(), value));
	}

	public static String findValue(Vector parts, String name)
	{
		for (Object o : parts)
		{
			HeaderParameter p = (HeaderParameter) o;
			if (p.name.equalsIgnoreCase(name))
				return p.value;
		}
		// A missing name also gives "", the same as a flag, so hasFlag is needed to tell a present
		// flag apart.
		return "";
	}

	public static boolean hasFlag(Vector parts, String name)
	{
		for (Object o : parts)
		{
			if (((HeaderParameter) o).name.equalsIgnoreCase(name))
				return true;
		}
		return false;
	}
}
