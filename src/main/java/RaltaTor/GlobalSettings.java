/*
 * Reads settings from JVM system properties keyed by each setting's enum name, with boolean and
 * integer variants that take a default and convert through StringUtil.
 */
package RaltaTor;

/** The process-wide settings: Java system properties named as the settings. */
public class GlobalSettings {

    public static final GlobalSettings INSTANCE = new GlobalSettings();

    public String getSetting(Setting setting, String defaultValue) {
        return System.getProperty(setting.name(), defaultValue);
    }

    public boolean getBooleanSetting(Setting setting, boolean defaultValue) {
        return StringUtil.toBoolean(getSetting(setting, null), defaultValue);
    }

    public int getIntSetting(Setting setting, int defaultValue) {
        return StringUtil.parseIntOrDefault(getSetting(setting, null), defaultValue);
    }
}
