/*
 * Declares what a provider connection gives the query layers. It offers logging to a file at a
 * verbosity level, and settings and properties that are each read against a default the caller
 * passes. It also offers the session context, a metadata source, location, catalog and schema
 * names, a table's column sets and custom fields, and a slot for the last batch result.
 */
package RaltaTor;

import java.util.Hashtable;

public interface ProviderConnection extends BaseConnection, LogWriter {

	String getLogFile();

	int getLogVerbosity();

	ResultStore getResultStore();

	void log(String message, int level);

	/**
	 * The getSetting overloads differ by the default's type; a String default picks this one and
	 * returns a String.
	 */
	String getSetting(Setting setting, String defaultValue);

	int getIntSetting(Setting setting, int defaultValue);

	boolean isQueryPassthrough();

	String getProperty(String name);

	boolean getBooleanProperty(String name, boolean defaultValue);

	int getIntProperty(String name, int defaultValue);

	boolean hasSetting(Setting setting);

	boolean getBooleanSetting(Setting setting, boolean defaultValue);

	Object getSetting(Setting setting, Object defaultValue);

	Object getSettingValue(Setting setting);

	SessionContext getSessionContext();

	ProviderConnection getMetaDataSource();

	MetaDataInfo getMetaData(QueryCommand query) throws Exception;

	String getLocation();

	String getCatalogName();

	String getSchemaName();

	String getDriverPath();

	int getQueryRewriteOptions();

	Hashtable<String, ColumnSet> getColumnSets(ExecDefinition target);

	CustomFieldDefs getCustomFieldDefs(String catalog, String schema, String table) throws Exception;

	boolean usesSingleValues();

	ResultStore getResultReporter();

	/**
	 * The record writer stores the rows that each write returned here, wrapped in a
	 * QueryResultHolder.
	 */
	void setLastBatchResult(QueryResultHolder result);
}
