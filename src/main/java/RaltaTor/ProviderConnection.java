package RaltaTor;

public interface ProviderConnection extends BaseConnection {

	String getLogFile();

	int getLogVerbosity();

	ResultStore getResultStore();

	void log(String message, int level);

	String getSetting(Setting setting, String defaultValue);

	int getIntSetting(Setting setting, int defaultValue);

	boolean isQueryPassthrough();
}
