package RaltaTor;

/**
 * What the report poller's parser hands each row to: a RowHandler under the poller's name.
 */
public interface ProgressListener extends RowHandler {
}
