/*
 * Callbacks for a streaming reader's events: headers, trailers, errors, records, flags, data and
 * block values, markers and objects, with element names and depths where given.
 */
package RaltaTor;

public interface StreamEventListener
{
	void onHeader(String elementName, int depth, String uri);

	void onTrailer(String elementName, int depth, String uri);

	void onError(String elementName, int depth, String uri);

	void onRecord(String colName, byte[] value, String nullValue, String label, String detail, boolean flags[]);

	void onFlag(String elementName, int depth, boolean flags[]);

	void onData(String elemName, byte[] stringValue);

	void onBlock(String elemName, byte[] blockValue);

	void onMarker(String markerName, int depth, String locator, String extra);

	void onObject(Object object, String elementName);
}
