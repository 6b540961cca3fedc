package RaltaTor;

import java.sql.DatabaseMetaData;

/**
 * A parameter of a procedure, from an input of its script.
 */
public class ProcedureParameterInfo extends SchemaObjectInfo {

	private final ColumnInfo column;

	public ProcedureParameterInfo(String catalog, String schema, String procedureName, ColumnInfo column) {
		super(catalog, schema, column.getName(), null, column.getDescription());
		this.column = column;
		setAttribute("ProcedureName", procedureName);
		setAttribute("ColumnName", column.getName());
	}

	public String getProcedureName() {
		return getAttribute("ProcedureName");
	}

	@Override
	public String getAttribute(String name) {
		// The column's own attribute wins, so a ProcedureName or ColumnName on the column shadows
		// the one set here.
		String value = column.getAttribute(name);
		return value != null ? value : super.getAttribute(name);
	}

	public int getDirection() {
		// Every parameter is reported as IN.
		return DatabaseMetaData.procedureColumnIn;
	}

	public int getDataType() {
		return column.getDataType();
	}

	public String getDataTypeName() {
		return TypeNames.getTypeName(column, null);
	}

	public int getPrecision() {
		return column.getPrecision();
	}

	public int getLength() {
		return column.getLength();
	}

	public int getScale() {
		return column.getScale();
	}

	public boolean isNullable() {
		return !isRequired();
	}

	public boolean isRequired() {
		// Only the text true, in any case, makes the parameter required. A missing attribute means
		// the parameter is nullable.
		return "true".equalsIgnoreCase(column.getAttribute("required"));
	}

	public int getOrdinal() {
		return column.getOrdinal();
	}
}
