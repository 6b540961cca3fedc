package RaltaTor;

import java.io.File;

public class StringUtil
{
	public static final String NEW_LINE = System.lineSeparator();

	public static boolean isNullOrEmpty(String value)
	{
		return value == null || value.length() == 0;
	}

	// Replaces {0}, {1}, ... with the arguments in turn.
	public static String format(String pattern, Object[] args)
	{
		String result = pattern;
		for (int i = 0; i < args.length; i++)
		{
			result = result.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return result;
	}

	public static String getDirectoryName(String path)
	{
		String parent = new File(path).getParent();
		return parent == null ? "" : parent;
	}

	public static String getFileNameWithoutExtension(String path)
	{
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	// The extension with its dot, or "" when there is none.
	public static String getExtension(String path)
	{
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(dot) : "";
	}
}
