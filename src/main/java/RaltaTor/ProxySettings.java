/*
 * Holds a proxy's server, port, auth scheme, user and password, each as a public char array.
 */
package RaltaTor;

class ProxySettings {
	public char[] server;
	public char[] port;
	public char[] authScheme;
	public char[] user;
	public char[] password;
}
