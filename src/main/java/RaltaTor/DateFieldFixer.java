package RaltaTor;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Compares date columns by their date value in the engine. The rows hold dates as Intacct writes them
 * (MM/dd/yyyy HH:mm:ss), which don't compare or sort as text; EngineResultSet declares its DATE and TIMESTAMP
 * columns with the collation registered here, through which they compare with the date literals of the
 * statement (MM/dd/yyyy or yyyy-MM-dd) as written, so the query itself needs no rewrite.
 */
public class DateFieldFixer {

	public static final String COLLATION = "INTACCTDATE";

	public DateFieldFixer(ParsedQuery query, ProviderMetaData metaData, ConnectionSettings config) {
	}

	/** Whether it changed the query. */
	public boolean apply(ParsedQuery query) {
		return false;
	}

	/** Registers the collation on an engine database: values that read as dates in the order of their date. */
	public static void register(Connection connection) throws SQLException {
		org.sqlite.Collation.create(connection, COLLATION, new org.sqlite.Collation() {
			@Override
			protected int xCompare(String a, String b) {
				return sortKey(a).compareTo(sortKey(b));
			}
		});
	}

	private static String sortKey(String value) {
		LogDateInfo date = StringUtil.parseDate(value, null);
		return date == null ? value : date.format("yyyy-MM-dd HH:mm:ss");
	}
}
