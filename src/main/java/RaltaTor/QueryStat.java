/*
 * One query's statistics record: its ids, SQL, start time, running flag and affected row count.
 */
package RaltaTor;

public class QueryStat {
	public String id;
	public String connectionId;
	public String sql;
	public LogDateInfo startTime;
	public boolean running;
	public int affectedRows;
}
