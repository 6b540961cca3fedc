/*
 * Mutable holder of server and location values as character arrays.
 */
package RaltaTor;

class ServiceSettings {
	public char[] server;
	public char[] location;
}
