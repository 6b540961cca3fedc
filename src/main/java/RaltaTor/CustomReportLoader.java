package RaltaTor;

import java.util.ArrayList;

/**
 * The operation of a generated custom report schema (intacctadoExecuteCustomReport): runs the report ReportName,
 * the schema's inputs given being its arguments, or reads on from rows@next, through IntacctItemFetcher. It commits
 * the report's rows without the status rows of the polls (RowsToSkip), the last one carrying rows@next.
 */
public class CustomReportLoader extends RequestBuilder implements Pageable {

    private final ArrayList<DataRecord> rows = new ArrayList<DataRecord>();

    @Override
    public String parseStatement() {
        return "";
    }

    @Override
    public void loadData(RequestContext request) throws ProviderException {
        initialize(request);
        // rows@next has the form pushed-rows|report-id; without it the run starts from "0|".
        String[] tokenParts = StringUtil.split(StringUtil.isEmpty(request.getValue("rows@next")) ? "0|" : request.getValue("rows@next"), false, "|");
        StringBuilder arguments = new StringBuilder();
        for (ColumnInfo input : schema.getInputs()) {
            String name = input.getProperty("other:internalname");
            // Inputs left empty are not sent as report arguments.
            if (!StringUtil.isEmpty(request.getInput(input.getName()))) {
                arguments.append("<" + name + ">").append(esc(request.getInput(input.getName()))).append("</" + name + ">");
            }
        }
        // the status row of a pending poll carries the report id that rows@next reads on with
        StringBuilder columns = new StringBuilder("REPORTID");
        for (ColumnInfo column : schema.getColumns()) {
            columns.append(",").append(column.getProperty("other:internalname"));
        }
        // A missing or unreadable pagesize gives -1.
        requestParams.set("data", buildReportRequest("EXECUTECUSTOMREPORT", tokenParts[1], arguments.toString(), StringUtil.parseInt(requestParams.get("pagesize"), -1)));
        requestParams.set("columns", columns.toString());
        requestParams.set("pushedrows", tokenParts[0]);
        requestParams.set("reportid", tokenParts[1]);
        request.execute(new IntacctItemFetcher(), requestParams, this);
        request.reset();

        // The last record holds RowsToSkip and rows@next, not report data, so it is removed before
        // committing; at least one record must have arrived.
        DataRecord outputs = rows.remove(rows.size() - 1);
        // Rows before RowsToSkip are poll status rows and are not committed; a missing value
        // counts as 0.
        for (int i = StringUtil.toInt(outputs.getValue("RowsToSkip"), 0); i < rows.size(); i++) {
            request.getCurrent().load(rows.get(i));
            // Only the last committed row carries rows@next, so reading goes on after it.
            if (i == rows.size() - 1 && outputs.getValue("rows@next") != null) {
                request.setValue("rows@next", outputs.getValue("rows@next"));
            }
            request.commit();
        }
    }

    @Override
    public void onRecord(DataRecord rec) {
        rows.add(rec);
        // A record carrying a report id updates ReportId for the rest of the request.
        if (rec.getValue("Reportid") != null) {
            requestParams.set("ReportId", rec.getValue("Reportid"));
        }
    }
}
