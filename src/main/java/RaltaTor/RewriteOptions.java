/*
 * Collects a value per RewriteOption, a repeated set replacing the earlier value; build returns a
 * copy, so later set calls leave a built map unchanged.
 */
package RaltaTor;

import java.util.EnumMap;
import java.util.Map;

/** The options of a query rewrite. */
public class RewriteOptions {

	private final Map<RewriteOption, Object> values = new EnumMap<RewriteOption, Object>(RewriteOption.class);

	public void set(RewriteOption option, Object value) {
		values.put(option, value);
	}

	public Map<RewriteOption, Object> build() {
		return new EnumMap<RewriteOption, Object>(values);
	}
}
