package RaltaTor;

import java.util.Arrays;
import java.util.List;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import java.math.BigDecimal;
import org.apache.commons.text.StringEscapeUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil
{
	/**
	 * Only the five XML named entities and decimal or hex character references match. Others, such
	 * as &nbsp;, stay as written.
	 */
	private static final Pattern ENTITY = Pattern.compile("&(amp|lt|gt|quot|apos|#[0-9]+|#[xX][0-9a-fA-F]+);");

	public static boolean equalsIgnoreCase(String a, String b)
	{
		// Two nulls are equal; a null and a string are not.
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static boolean toBoolean(String value, boolean defaultValue)
	{
		// Text that is blank after trimming gives the default. Unknown words throw
		// IllegalArgumentException.
		if (value == null || value.trim().length() == 0)
		{
			return defaultValue;
		}
		String v = value.trim().toLowerCase();
		if (v.equals("true") || v.equals("yes") || v.equals("on") || v.equals("1"))
		{
			return true;
		}
		if (v.equals("false") || v.equals("no") || v.equals("off") || v.equals("0"))
		{
			return false;
		}
		throw new IllegalArgumentException("Invalid boolean value: [" + value + "].");
	}

	public static String xmlDecode(String text)
	{
		if (text == null)
		{
			return null;
		}
		Matcher m = ENTITY.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find())
		{
			String e = m.group(1);
			// Decoding is one pass, so &amp;lt; becomes &lt;, not <. A reference above U+10FFFF
			// makes Character.toChars throw.
			String decoded = e.equals("amp") ? "&" : e.equals("lt") ? "<" : e.equals("gt") ? ">" : e.equals("quot") ? "\"" : e.equals("apos") ? "'"
				: new String(Character.toChars(e.charAt(1) == 'x' || e.charAt(1) == 'X' ? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1))));
			// quoteReplacement stops a decoded $ or backslash from being read as a group
			// reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(decoded));
		}
		m.appendTail(sb);
		return sb.toString();
	}

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static String htmlDecode(String value) {
        return StringEscapeUtils.unescapeHtml4(value);
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            // A null value throws NullPointerException here, which is caught and gives the
            // default; overflow does the same.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The integer that the text starts with, or the default when it starts with none. */
    public static int toInt(String value, int defaultValue) {
        String s = value == null ? "" : value.trim();
        int end = 0;
        // A minus sign counts only in first place. Example: "-12abc" gives -12; "abc", "+5" and
        // "-" give the default.
        while (end < s.length() && (Character.isDigit(s.charAt(end)) || (end == 0 && s.charAt(0) == '-'))) {
            end++;
        }
        return parseIntOrDefault(s.substring(0, end), defaultValue);
    }

    public static double parseDoubleOrDefault(String value, double defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static String formatNumber(double value) {
        // BigDecimal can't hold NaN or infinity, so those are written as Java prints them.
        if (Double.isNaN(value) || Double.isInfinite(value))
            return String.valueOf(value);
        // toPlainString avoids exponents: 1000.0 gives "1000", and 2.50 gives "2.5".
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static String nameOf(Object obj) {
        return obj.getClass().getSimpleName();
    }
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
			// Arguments are replaced in turn, so text brought in by one can be replaced by a later
			// one: "{0}-{1}" with "{1}" and "x" gives "x-x".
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
		// A dot in first place isn't an extension: ".profile" stays whole, and "a.b.txt" gives
		// "a.b".
		return dot > 0 ? name.substring(0, dot) : name;
	}

	// The extension with its dot, or "" when there is none.
	public static String getExtension(String path)
	{
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(dot) : "";
	}

    private StringUtil() {
    }

    public static boolean contains(String s, String part, boolean ignoreCase) {
        if (s == null || part == null) {
            return false;
        }
        return ignoreCase ? s.toLowerCase().contains(part.toLowerCase()) : s.contains(part);
    }

    public static String replaceAll(String s, String find, String replacement) {
        return s.replace(find, replacement);
    }

    public static String[] split(String s, String separator) {
        // The separator is literal, and -1 keeps trailing empty parts: "a,,b," gives a, empty, b,
        // empty.
        return s.split(java.util.regex.Pattern.quote(separator), -1);
    }

    public static List<String> asList(String[] items) {
        return Arrays.asList(items);
    }

    /** Puts args[i] in place of each {i} in the template. */
    public static String formatTemplate(String template, Object[] args) {
        return format(template, args == null ? new Object[0] : args);
    }

    public static boolean parseBoolean(String value, boolean defaultValue) throws DriverException {
        // Unlike toBoolean, only null or "" give the default. "  " trims to "" and throws, and on
        // and off aren't accepted.
        if (isNullOrEmpty(value)) {
            return defaultValue;
        }
        String v = value.trim().toLowerCase();
        if (v.equals("true") || v.equals("yes") || v.equals("1")) {
            return true;
        }
        if (v.equals("false") || v.equals("no") || v.equals("0")) {
            return false;
        }
        throw ErrorFactory.create("InvalidBoolean", "Invalid boolean value: {0}.", new Object[]{value});
    }

    /** Normalizes a boolean written in SQL to the true/false form of the request body. */
    public static String toBooleanFlag(String value) {
        try {
            // "Yes" gives "true", and null or "" gives "false". Unrecognized text is passed on
            // unchanged.
            return String.valueOf(parseBoolean(value, false));
        } catch (DriverException e) {
            return value;
        }
    }

    /** The operator of Sage Intacct's query language for a SQL comparison operator. */
    public static String toQueryOperator(String operator) {
        // "<>" becomes "!="; other operators are only lowercased, so "LIKE" becomes "like".
        return operator.equals("<>") ? "!=" : operator.toLowerCase();
    }

    public static LogDateInfo parseDate(String value, LogDateInfo defaultValue) {
        try {
            return LogDateInfo.parse(value, false, true);
        } catch (DriverException e) {
            return defaultValue;
        }
    }

    public static String[] split(String value, char separator) {
        // No limit is given, so trailing empty parts are dropped before trimming: "a, b,," gives a
        // and b.
        String[] parts = value.split(java.util.regex.Pattern.quote(String.valueOf(separator)));
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    public static String getErrorMessage(Exception e) {
        return getMessage(e);
    }

    public static String getMessage(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }

    /** Writes a bracketed [c] of one of the chars as the escape character followed by c. */
    public static String escapeChars(String value, char[] chars, char escape) {
        if (value == null) {
            return null;
        }
        for (char c : chars) {
            // Example with % and a backslash escape: "50[%]" becomes 50\%.
            value = value.replace("[" + c + "]", "" + escape + c);
        }
        return value;
    }

    /** True when the LIKE pattern has an unescaped % or _; the value without its escapes goes to unescaped. */
    public static boolean isPattern(String value, StringBuilder unescaped) {
        if (unescaped != null) {
            unescaped.setLength(0);
        }
        if (value == null) {
            return false;
        }
        boolean pattern = false;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A backslash takes the next character literally, and a trailing lone backslash is
            // kept as itself. Example: a\_b% is a pattern, and its unescaped form is a_b%.
            if (c == '\\' && i + 1 < value.length()) {
                c = value.charAt(++i);
            } else if (c == '%' || c == '_') {
                pattern = true;
            }
            if (unescaped != null) {
                unescaped.append(c);
            }
        }
        return pattern;
    }

    /** The regular expression for a LIKE pattern: % any run, _ any character, \\ escapes. */
    public static String toLikePattern(String like) {
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < like.length(); i++) {
            char c = like.charAt(i);
            if (c == '\\' && i + 1 < like.length()) {
                regex.append(java.util.regex.Pattern.quote(String.valueOf(like.charAt(++i))));
            } else if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(java.util.regex.Pattern.quote(String.valueOf(c)));
            }
        }
        return regex.toString();
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static boolean equalsValue(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static int toInt(String value) {
        return parseIntOrDefault(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        return parseIntOrDefault(value, defaultValue);
    }

    public static int parseInt(String value) {
        return parseIntOrDefault(value, 0);
    }

    /** The lower-case form of a table name, as Sage Intacct names its result elements. */
    public static String normalize(String name) {
        return name == null ? "" : name.trim().toLowerCase();
    }

    /** The parts of s between separators, empty ones included; trimmed when trim is set. */
    public static String[] split(String s, boolean trim, String separator) {
        String[] parts = split(s == null ? "" : s, separator);
        for (int i = 0; trim && i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    public static String[] split(String s, boolean trim, char separator) {
        return split(s, trim, String.valueOf(separator));
    }

    public static String[] splitTrimmed(String s, boolean trim, char separator) {
        return split(s, trim, separator);
    }

    public static String formatInt(int value) {
        return String.valueOf(value);
    }

    public static String combinePath(String directory, String name) {
        return new File(directory, name).getPath();
    }

    public static boolean directoryExists(String path) {
        return new File(path).isDirectory();
    }

    /** The names of the files in the directory that match the pattern (* for any text); none when it isn't one. */
    public static String[] listFiles(String directory, String pattern) {
        // Each * becomes .* between quoted runs: "*.rsd" gives \Q\E.*\Q.rsd\E. Matching is
        // case-sensitive.
        String regex = ("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q");
        String[] names = new File(directory).list((dir, name) -> name.matches(regex));
        // File.list gives null for a missing folder or a read error; that becomes an empty array.
        return names == null ? new String[0] : names;
    }

    /** Whether requests go through the platform's own HTTP client (Android's). */
    public static boolean isPlatform() {
        return System.getProperty("java.vendor", "").toLowerCase().contains("android");
    }

    /** Hands the proxy_server and proxy_port inputs to the platform's HTTP client, but for the names in except. */
    public static void applyProxySettings(InputContext context, String[] except) {
        List<String> skip = except == null ? Arrays.asList() : Arrays.asList(except);
        String[][] names = {{"proxy_server", "http.proxyHost"}, {"proxy_port", "http.proxyPort"}};
        for (String[] name : names) {
            // These are JVM-wide system properties, so they apply to every HttpURLConnection in
            // the process. Empty inputs leave the current values.
            if (!skip.contains(name[0]) && !isEmpty(context.getInput(name[0]))) {
                System.setProperty(name[1], context.getInput(name[0]));
            }
        }
    }
    public static String[] splitList(String s, boolean trim) {
        return split(s, trim, ',');
    }

    public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
        // A suffix longer than s gives a negative offset, and regionMatches answers that with
        // false.
        return s.regionMatches(ignoreCase, s.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /** Writes (or appends) the text to the file, as UTF-8. */
    public static void writeFile(InputContext context, String text, String path, boolean append) throws ScriptException {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(path, append), StandardCharsets.UTF_8)) {
            out.write(text);
        } catch (IOException e) {
            throw new ScriptException("IOError", "Could not write " + path + ": " + e.getMessage());
        }
    }

    /** Waits on the owner for up to the given time; an interrupt ends the operation when abortable. */
    public static void sleep(Object owner, int millis, boolean abortable) throws ConnectorException {
        // wait needs the owner's monitor. It may return early on notify or a spurious wakeup, and
        // millis of 0 or less returns at once.
        synchronized (owner) {
            try {
                if (millis > 0) {
                    owner.wait(millis);
                }
            } catch (InterruptedException e) {
                // The interrupt flag is restored. When the wait isn't abortable, the method
                // returns normally with the flag still set.
                Thread.currentThread().interrupt();
                if (abortable) {
                    throw new ConnectorException("Aborted", "The operation was interrupted.");
                }
            }
        }
    }
}
