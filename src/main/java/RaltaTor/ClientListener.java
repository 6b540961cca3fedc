/*
 * Callbacks that an HTTP client raises during an exchange. Of these, the shown ApiClient calls
 * only onHeader for each header, onTransfer for each body piece and onEndTransfer once at the end.
 */
package RaltaTor;

/**
 * The events of an ApiClient's HTTP exchange.
 */
public interface ClientListener {
	void onStartTransfer(int timeout);
	void onSslStatus(String socStatus);
	void onSetCookie(String message, String server, String error, String host, String data, boolean stop);
	/** A piece of the answer's body when statusCode is 1. */
	void onTransfer(int statusCode, long dataLength, int error, byte[] data);
	void onConnected(int code, String data);
	void onConnectionStatus(String socStatus, int timeout, String proxyAutoDetect);
	void onDisconnected(int statusCode, String statusLine);
	void onError(int errorCode, String description);
	/**
	 * The values of a repeated header arrive as one value joined with ", ".
	 */
	void onHeader(String field, String value);
	void onRedirect(String dataType, boolean[] isDocMode);
	void onServerAuthentication(byte[] headerName, String value, String encodingType, String messageId, boolean[] isDocMode);
	/**
	 * ApiClient passes 1, once after the whole body has been read.
	 */
	void onEndTransfer(int direction);
	void onStatus(String messageId, int statusCode, String description);
	void onLog(int logLevel, String message, String logType);
}
