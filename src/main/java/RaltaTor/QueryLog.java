/*
 * Formats the log lines for a query's pages, at level 3, and for its close, at level 2.
 */
package RaltaTor;

/** Log lines of a query's pages and its close. */
public final class QueryLog {

    private QueryLog() {
    }

    public static void logPage(LogWriter logger, String token, int rows, long startTime) {
        // An empty token logs as "Page 1"; the elapsed time is now minus startTime, in
        // milliseconds.
        logger.log("Page " + (StringUtil.isEmpty(token) ? "1" : token) + ": " + rows + " rows in " + (System.currentTimeMillis() - startTime) + " ms.", 3);
    }

    public static void logClose(LogWriter logger, String sql, int affectedRows, int rows, QueryStat statistics) {
        // Marks the stats as no longer running and records the affected rows before the close line
        // is logged.
        statistics.running = false;
        statistics.affectedRows = affectedRows;
        logger.log("Closed: " + sql + " (" + rows + " rows).", 2);
    }
}
