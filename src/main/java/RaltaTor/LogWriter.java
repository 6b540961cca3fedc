/*
 * A sink that takes a log message with a numeric level.
 */
package RaltaTor;

public interface LogWriter {

    void log(String message, int level);
}
