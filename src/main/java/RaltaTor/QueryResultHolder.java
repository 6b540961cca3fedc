package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one query result: the source table, filter and cursor, plus the result table, message,
 * rows and status. A status of -1 means no result has been set.
 */
public class QueryResultHolder {
    private ProviderConnection context;
    private TableInfo primaryInfo;
    private TableInfo secondaryInfo;
    private SqlQuery filter;
    private TypeInfo cursor;
    private int status;
    private List<ResultRow> results;
    private String message;

    public QueryResultHolder(ProviderConnection holderContext) {
        this.context = holderContext;
        this.status = -1;
    }

    /**
     * Name, label and description come from the result table and are null until setResult.
     */
    public String getName() {
        return (secondaryInfo == null) ? null : secondaryInfo.getName();
    }

    public String getLabel() {
        return (secondaryInfo == null) ? null : secondaryInfo.getLabel();
    }

    public String getDescription() {
        return (secondaryInfo == null) ? null : secondaryInfo.getDescription();
    }

    public TableInfo getSecondaryInfo() {
        return secondaryInfo;
    }

    public TableInfo getPrimaryInfo() {
        return primaryInfo;
    }

    public SqlQuery getFilter(){
        return filter;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultRow> getResults() {
        return this.results;
    }

    /**
     * Returns the stored rows if set. Otherwise it copies the "LastResultInfo" rows from the
     * connection's result store into a new list that is not kept. It returns null when there is no
     * such entry.
     */
    public List<ResultRow> fetchResults() throws Exception {
        if (this.results != null) {
            return this.results;
        }

        ResultStore sessionInfo = context.getResultStore();
        if (!sessionInfo.contains("LastResultInfo")) {
            return null;
        }

        ResultRow[] rows = sessionInfo.getRows("LastResultInfo");
        List<ResultRow> resultSet = new ArrayList<ResultRow>();

        for (ResultRow row : rows) {
            resultSet.add(row);
        }

        return resultSet;
    }

    public int getStatus() {
        return status;
    }

    /**
     * An empty name returns a new empty list. At log verbosity 5 or above with a log file set, the
     * last row is logged. The stored list itself is returned, not a copy.
     */
    public List<ResultRow> traceResults(String functionName) {
        List<ResultRow> rows = this.results;
        if (StringUtil.isNullOrEmpty(functionName)) {
            return new ArrayList<ResultRow>();
        }

        if ((rows != null) && (rows.size() > 0) &&
                (functionName == null || functionName.equals("") || functionName.equalsIgnoreCase(functionName))) {
            int level = context.getLogVerbosity();
            String logPath = context.getLogFile();
            if ((level >= 5) &&
                    !StringUtil.isNullOrEmpty(logPath)) {
                try {
                    String columnView = "";
                    ResultRow lastRow = rows.get(rows.size() - 1);
                    String[] columnNames = lastRow.getColumnNames();

                    for(int i = 0; i < columnNames.length; i++) {
                        if (columnView.length() > 0)
                            columnView += " ; ";

                        columnView += columnNames[i] + " : " + lastRow.getValueByName(columnNames[i], 0);
                    }

                    // A ProviderException while formatting is ignored, so the rows are still
                    // returned.
                    context.log("[LastResults] " + columnView + "\r\n", 5);
                } catch (ProviderException e) {
                }
            }

            return rows;
        } else
            return new ArrayList<ResultRow>();
    }

    public void setSources(TableInfo primaryInfo, SqlQuery filter, TypeInfo cursor) {
        this.primaryInfo = primaryInfo;
        this.filter = filter;
        this.cursor = cursor;
    }

    public void setResult(TableInfo info, String message, List<ResultRow> results, int status) {
        this.secondaryInfo = info;
        this.message = message;
        this.results = results;
        this.status = status;
    }

    /**
     * Closes the cursor ignoring any error, then clears every field and sets status back to -1.
     */
    public void reset() {
        if (this.cursor != null) {
            try {
                this.cursor.close();
            } catch (Exception e) {
            }
        }

        this.primaryInfo = null;
        this.secondaryInfo = null;
        this.filter = null;
        this.cursor = null;
        this.results = null;
        this.status = -1;
        this.message = null;
    }
}
