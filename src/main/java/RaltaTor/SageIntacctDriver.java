/*
 * Registers itself with DriverManager when the class loads and turns accepted URLs into
 * DriverConnection objects, configured from the URL's remainder and then from the given
 * Properties. getPropertyInfo reports every defined connection property with the value it would
 * receive.
 */
package RaltaTor;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The JDBC driver that DriverManager calls for jdbc:sageintacct: URLs.
 */
public class SageIntacctDriver implements Driver {

	static {
		// A failed registration fails class loading outright rather than leaving the driver loaded
		// but unregistered.
		try {
			DriverManager.registerDriver(new SageIntacctDriver());
		} catch (SQLException ex) {
			throw new ExceptionInInitializerError(ex);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			// JDBC expects null, not an exception, for a URL this driver doesn't handle, so
			// DriverManager can try other drivers.
			return null;
		}
		// Only the text after the prefix reaches the connection.
		DriverConnection connection = new DriverConnection(url.substring(DriverInfo.urlPrefix.length()));
		if (info != null) {
			for (String name : info.stringPropertyNames()) {
				connection.setProperty(name, info.getProperty(name));
			}
		}
		return connection;
	}

	@Override
	public boolean acceptsURL(String url) {
		// The prefix matches ignoring case.
		return url != null && url.regionMatches(true, 0, DriverInfo.urlPrefix, 0, DriverInfo.urlPrefix.length());
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		PropertyDefinitions props = DriverInfo.getConnectionProperties();
		ConnectionSettings given = new ConnectionSettings(acceptsURL(url) ? url.substring(DriverInfo.urlPrefix.length()) : null);
		DriverPropertyInfo[] result = new DriverPropertyInfo[props.getRowCount()];
		for (int i = 0; i < result.length; i++) {
			String name = props.getRow(i).getValue("PropertyName");
			String value = given.getProperty(name);
			// A URL value comes first; otherwise a Properties key matching the name ignoring case,
			// the last such key winning; otherwise the definition's Default.
			if (value == null && info != null) {
				for (String key : info.stringPropertyNames()) {
					if (key.equalsIgnoreCase(name)) {
						value = info.getProperty(key);
					}
				}
			}
			result[i] = new DriverPropertyInfo(name, value != null ? value : props.getRow(i).getValue("Default"));
			result[i].description = props.getRow(i).getValue("ShortDescription");
			result[i].required = "true".equalsIgnoreCase(props.getRow(i).getValue("Required"));
			String choices = props.getRow(i).getValue("Values");
			// An empty Values entry means no fixed choices; otherwise it is a comma-separated
			// list.
			result[i].choices = choices.length() == 0 ? null : choices.split(",");
		}
		return result;
	}

	@Override
	public int getMajorVersion() {
		// Major and minor are the first and second dot-separated parts of the Version info, parsed
		// as integers.
		return Integer.parseInt(DriverInfo.getInfo("Version").split("\\.")[0]);
	}

	@Override
	public int getMinorVersion() {
		return Integer.parseInt(DriverInfo.getInfo("Version").split("\\.")[1]);
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
