package RaltaTor;

/**
 * Posts the field list request (data) of an object (TableName) and pushes each column as describeColumns gives it.
 */
public class ColumnListHandler extends RequestBuilder {

    @Override
    public String parseStatement() {
        return "<rsb:info desc='Lists the columns of an object.'><input name='Data'/><input name='TableName'/><output name='*'/></rsb:info>";
    }

    @Override
    public void loadData(RequestContext request) throws ProviderException {
        context = request;
        try {
            for (DataRecord column : describeColumns(request, request.getInput("TableName"), post(request.getInput("data"), fieldPath), false, false)) {
                request.getCurrent().load(column);
                request.commit();
            }
        } catch (ConnectorException e) {
            throw providerError(e);
        }
    }
}
