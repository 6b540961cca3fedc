package RaltaTor;

/**
 * What a parser in push mode hands each row to.
 */
public interface RowHandler extends ReportHandler {
}
