/*
 * Holds the login values as char arrays, set directly through public fields.
 */
package RaltaTor;

class AuthSettings {
	public char[] companyId;
	public char[] sessionId;
	public char[] userId;
	public char[] password;
	public char[] senderId;
	public char[] senderPassword;
}
