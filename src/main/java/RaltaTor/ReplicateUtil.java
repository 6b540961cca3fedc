package RaltaTor;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Names and ids of replication: a query's id is drawn from its SQL text, so the same query keeps its id. */
final class ReplicateUtil {

	private ReplicateUtil() {
	}

	public static String getSourceName(ReplicateSource source) {
		return source.sourceName;
	}

	public static String getDestinationName(ReplicateSource source) {
		return source.destinationName;
	}

	public static String buildId(String id, String sourceName, String destinationName) {
		return StringUtil.format("{0}|{1}|{2}", new Object[] { id, sourceName, destinationName });
	}

	public static SqlStatement buildStatement(SqlQuery query) {
		return (SqlStatement) query;
	}

	public static String toText(Object value) {
		if (value instanceof SqlStatement) {
			return ((SqlStatement) value).toSqlString();
		}
		return value == null ? null : value.toString();
	}

	public static String computeId(SqlQuery query) {
		return UUID.nameUUIDFromBytes(toText(buildStatement(query)).toLowerCase().getBytes(StandardCharsets.UTF_8)).toString();
	}
}
