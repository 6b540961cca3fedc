/*
 * Names a column's type by its JDBC name, e.g. INTEGER for Types.INTEGER.
 */
package RaltaTor;

import java.sql.JDBCType;

public final class TypeNames {

	private TypeNames() {
	}

	public static String getTypeName(ColumnInfo column, ConnectionSettings settings) {
		return JDBCType.valueOf(column.getDataType()).getName();
	}
}
