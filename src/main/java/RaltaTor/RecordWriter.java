package RaltaTor;

import java.util.ArrayList;
import java.util.List;

/**
 * The write operations of the table scripts (intacctadoInsert, intacctadoUpdate, intacctadoDelete): posts the
 * create or update body, or the delete of the keys, that XmlRequestBuilder builds from the statement, pushes
 * the records the answer names (RECORDNO and key) and keeps them as the connection's last batch result.
 */
public class RecordWriter extends RequestBuilder {

	@Override
	public String parseStatement() {
		return "";
	}

	@Override
	public void loadData(RequestContext request) throws ProviderException {
		initialize(request);
		List<ResultRow> results = new ArrayList<ResultRow>();
		try {
			String function;
			if (query.getStatement().getType() == StatementType.DELETE) {
				statementBuilder.readDeleteClause();
				function = "<delete><object>" + tableName + "</object><keys>" + statementBuilder.getDeleteClause() + "</keys></delete>";
			} else {
				statementBuilder.readXmlBody();
				function = statementBuilder.getXmlBody();
			}
			for (DataRecord rec : post(envelope(function), resultDataPath + "/" + tableName.toLowerCase())) {
				ResultRow row = new ResultRow();
				for (String name : rec.getNames()) {
					row.setValue(name, rec.getValue(name));
					request.setValue(name, rec.getValue(name));
				}
				row.setValue("Success", "true");
				results.add(row);
				request.commit();
			}
		} catch (DriverException e) {
			throw providerError(e);
		}
		if (request.getObject("connection") instanceof ProviderConnection) {
			ProviderConnection connection = (ProviderConnection) request.getObject("connection");
			QueryResultHolder batch = new QueryResultHolder(connection);
			batch.setSources(new TableInfo(null, null, tableName, "TABLE", null), query.getStatement(), null);
			batch.setResult(null, null, results, 0);
			connection.setLastBatchResult(batch);
		}
	}
}
