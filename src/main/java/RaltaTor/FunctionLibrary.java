/*
 * Registers functions under names taken from the title in their descriptions, in a map whose
 * lookups ignore case; a function whose description has no title makes construction fail.
 */
package RaltaTor;

import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** SQL functions by name, each named by the title of its info string: STARTSWITH(...) or [rss:attr | name(...)]. */
public class FunctionLibrary extends TreeMap<String, FunctionEvaluator> {

    private static final Pattern TITLE = Pattern.compile("title\\s*=\\s*'([^']*)'");

    protected FunctionLibrary(FunctionEvaluator... functions) {
        super(String.CASE_INSENSITIVE_ORDER);
        for (FunctionEvaluator function : functions) {
            // A later function with the same name, ignoring case, replaces an earlier one.
            put(nameOf(function), function);
        }
    }

    static String nameOf(FunctionEvaluator function) {
        Matcher m = TITLE.matcher(function.getDescription());
        if (!m.find()) {
            throw new IllegalArgumentException("No title in the info of " + StringUtil.nameOf(function));
        }
        String title = m.group(1);
        // Keeps what follows the last bar, then cuts at the first parenthesis: a title of
        // STARTSWITH(text, prefix) gives STARTSWITH.
        title = title.substring(title.lastIndexOf('|') + 1).trim();
        int paren = title.indexOf('(');
        return paren < 0 ? title : title.substring(0, paren).trim();
    }
}
