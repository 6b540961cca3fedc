package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/** The queries the connections have run, for sys_querystats. */
public final class QueryStats {

	private static final List<QueryStat> stats = new ArrayList<QueryStat>();

	private QueryStats() {
	}

	public static synchronized void add(QueryStat stat) {
		stats.add(stat);
	}

	/** The stats of a connection and query id; a null id matches any. */
	public static synchronized QueryStat[] find(String connectionId, String queryId) {
		List<QueryStat> result = new ArrayList<QueryStat>();
		for (QueryStat stat : stats) {
			if ((connectionId == null || connectionId.equals(stat.connectionId)) && (queryId == null || queryId.equals(stat.id))) {
				result.add(stat);
			}
		}
		return result.toArray(new QueryStat[0]);
	}
}
