package RaltaTor;

import java.util.List;

/** Reads metadata rows through the select list of the statement that asked for them. */
public class ListResultReader extends RowListResult {

	private final SchemaResolver resolver;

	public ListResultReader(List rows, SelectStatement op, BaseConnection connection, Object tag) {
		super(op, rows, ((MetadataTableSource) op.getSource()).getResolver().getColumns());
		this.resolver = ((MetadataTableSource) op.getSource()).getResolver();
	}

	@Override
	protected String getSourceName(int index) {
		return resolver.getSourceName(index);
	}
}
