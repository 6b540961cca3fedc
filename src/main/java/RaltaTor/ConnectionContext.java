/*
 * Joins ProviderContext and Settings and adds a property lookup by name.
 */
package RaltaTor;

public interface ConnectionContext extends ProviderContext, Settings {

	String getProperty(String name);
}
