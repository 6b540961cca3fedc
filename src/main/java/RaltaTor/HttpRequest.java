package RaltaTor;

import java.util.ArrayList;

/**
 * The settings of an HTTP request to the gateway: its URL (the url input), how the body is sent and extra headers.
 */
public class HttpRequest {

	private final String url;
	private boolean encodePostData = true;
	private String contentType;
	private final ArrayList<String[]> headers = new ArrayList<String[]>();

	public HttpRequest(DataRecord config) {
		this.url = config.getValue("url");
	}

	public String getUrl() {
		return url;
	}

	/** Whether the body goes URL-encoded as a form field (xmlrequest) rather than as it is. */
	public void setEncodePostData(boolean encodePostData) {
		this.encodePostData = encodePostData;
	}

	public boolean isEncodePostData() {
		return encodePostData;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentType() {
		if (!StringUtil.isEmpty(contentType)) {
			return contentType;
		}
		return encodePostData ? "application/x-www-form-urlencoded" : "x-intacct-xml-request";
	}

	/** A header written Name=Value. */
	public void addHeader(String header) {
		int eq = header.indexOf('=');
		headers.add(new String[] { header.substring(0, eq).trim(), header.substring(eq + 1).trim() });
	}

	public ArrayList<String[]> getHeaders() {
		return headers;
	}
}
