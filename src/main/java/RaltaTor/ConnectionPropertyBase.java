package RaltaTor;

abstract class ConnectionPropertyBase
{
	protected abstract boolean isSynchronous(String name);

	// Flat list of 12 fields per property.
	protected abstract String[] getPropertyDefinitions();
}
