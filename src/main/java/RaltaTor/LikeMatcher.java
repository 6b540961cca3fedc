package RaltaTor;

import java.util.regex.Pattern;

public final class LikeMatcher {

	private LikeMatcher() {
	}

	/** Matches a value against a pattern that StringUtil.toLikePattern made from a LIKE pattern, whatever the case. */
	public static boolean matches(String value, String pattern) {
		return Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
	}
}
