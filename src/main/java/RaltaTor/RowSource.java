package RaltaTor;

import java.util.List;

/** Where a statement's rows come from, a page at a time. */
public interface RowSource {

    /** The rows of the current page. */
    List<ResponseRow> getRows() throws Exception;

    /** Moves to the next page; false when there is none. */
    boolean nextPage() throws Exception;

    void close() throws Exception;

    /** The schema records describing the rows, or null. */
    List<ResponseRow> getSchemaRecords() throws Exception;

    /** The columns the rows hold. */
    ColumnSet getColumns() throws Exception;

    String getNextPageToken() throws Exception;
}
