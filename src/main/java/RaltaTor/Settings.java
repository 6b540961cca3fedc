package RaltaTor;

/** Properties by name, as a connection carries them; current holds the process-wide settings (GlobalSettings). */
public interface Settings {

	Settings current = name -> GlobalSettings.INSTANCE.getSetting(Setting.valueOf(name), null);

	String getProperty(String name);

	/** A comma-separated setting as its items. */
	default String[] getStringArray(Setting setting, String[] defaultValue) {
		String value = getProperty(setting.name());
		return StringUtil.isNullOrEmpty(value) ? defaultValue : StringUtil.split(value, true, ',');
	}
}
