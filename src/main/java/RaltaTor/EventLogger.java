package RaltaTor;

/**
 * Receives the driver's log entries, each with a numeric level and a category.
 */
public interface EventLogger {

    /** Logs the message that format gives with {i} replaced by args[i]. */
    void log(int level, String category, String format, String[] args);
}
