package RaltaTor;

/** The process-wide settings (GlobalSettings) as the current ones. */
public class Settings extends GlobalSettings {

	public static final Settings current = new Settings();

	/** A comma-separated setting as its items. */
	public String[] getStringArray(Setting setting, String[] defaultValue) {
		String value = getSetting(setting, null);
		return StringUtil.isNullOrEmpty(value) ? defaultValue : StringUtil.split(value, true, ',');
	}
}
