package RaltaTor;

public interface ConnectionContext {

	String getProperty(String name);
}
