/*
 * parseStatement returns the info block that declares one input (Data) and three outputs. loadData
 * posts the Data input to the report definition path under resultDataPath. For each record that
 * comes back, it sets the three outputs from that record's COLUMNS, ARGUMENTS and REPORTOBJECT
 * values and commits them, so each returned definition becomes one output row.
 */
package RaltaTor;

/**
 * Posts a custom report's definition request (data) and pushes its ColumnNames, ArgNames and ReportObject.
 */
public class DescribeReportHandler extends RequestBuilder {

    @Override
    public String parseStatement() {
        return "<rsb:info desc='Describes a custom report.'><input name='Data'/><output name='ColumnNames'/><output name='ArgNames'/>"
                + "<output name='ReportObject'/></rsb:info>";
    }

    @Override
    public void loadData(RequestContext request) throws ProviderException {
        context = request;
        try {
            for (DataRecord definition : post(request.getInput("data"), resultDataPath + "/reportdef")) {
                request.setValue("ColumnNames", definition.getValue("COLUMNS"));
                request.setValue("ArgNames", definition.getValue("ARGUMENTS"));
                request.setValue("ReportObject", definition.getValue("REPORTOBJECT"));
                request.commit();
            }
        } catch (ConnectorException e) {
            // Connector failures are rethrown as provider errors, so callers only see
            // ProviderException.
            throw providerError(e);
        }
    }
}
