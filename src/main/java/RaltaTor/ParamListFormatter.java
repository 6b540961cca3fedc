package RaltaTor;

import java.sql.DatabaseMetaData;

/** The param_list of a procedure: its parameters as "IN name TYPE(length)", comma-separated. */
class ParamListFormatter {

	private String procedureName;
	private ProcedureParameterInfo[] parameters = new ProcedureParameterInfo[0];

	public void setProcedureName(String procedureName) {
		this.procedureName = procedureName;
	}

	public void setParameters(ProcedureParameterInfo[] parameters) {
		this.parameters = parameters;
	}

	public String format() {
		StringBuilder sb = new StringBuilder();
		for (ProcedureParameterInfo p : parameters) {
			// A parameter with no procedure name is listed for any procedure. Any other parameter
			// must match the name, ignoring case.
			if (p.getProcedureName() != null && !p.getProcedureName().equalsIgnoreCase(procedureName)) {
				continue;
			}
			int direction = p.getDirection();
			sb.append(sb.length() > 0 ? ", " : "").append(direction == DatabaseMetaData.procedureColumnOut ? "OUT " : direction == DatabaseMetaData.procedureColumnInOut ? "INOUT " : "IN ").append(p.getName()).append(' ').append(p.getDataTypeName());
			// Example: "IN ID VARCHAR(20), IN FLAG BOOLEAN". A length of 0 or less adds no
			// parentheses.
			sb.append(p.getLength() > 0 ? "(" + p.getLength() + ")" : "");
		}
		return sb.toString();
	}
}
