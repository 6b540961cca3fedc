package RaltaTor;

/** The settings by the names ParameterBindingCommand uses. */
final class SettingKey {

	static final Setting PreferredDateFormats = Setting.PreferredDateFormats;
}
