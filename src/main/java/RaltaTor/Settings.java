package RaltaTor;

/** Properties by name, as a connection carries them. */
public interface Settings {

	String getProperty(String name);
}
