/*
 * Declares a data-item source that is opened with a query context, toggled, read and closed.
 */
package RaltaTor;

import java.util.List;

interface ResultSource {
    void open(QueryContext par1) throws Exception;
    void close() throws Exception;
    void setEnabled(boolean par1);
    List<DataItem> getResults();
}
