package RaltaTor;

import java.util.Arrays;
import java.util.List;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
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
        return s.split(java.util.regex.Pattern.quote(separator), -1);
    }

    public static List<String> asList(String[] items) {
        return Arrays.asList(items);
    }

    /** Puts args[i] in place of each {i} in the template. */
    public static String formatTemplate(String template, Object[] args) {
        String result = template;
        for (int i = 0; args != null && i < args.length; i++) {
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }

    public static boolean parseBoolean(String value, boolean defaultValue) throws DriverException {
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
            return String.valueOf(parseBoolean(value, false));
        } catch (DriverException e) {
            return value;
        }
    }

    /** The operator of Sage Intacct's query language for a SQL comparison operator. */
    public static String toQueryOperator(String operator) {
        return operator.equals("<>") ? "!=" : operator.toLowerCase();
    }

    public static LogDateInfo parseDate(String value, LogDateInfo defaultValue) {
        try {
            return LogDateInfo.parse(value, false, true);
        } catch (DriverException e) {
            return defaultValue;
        }
    }
}
