/*
 * Sends one HTTP request built from an HttpRequest's URL, content type, headers and optional body,
 * and streams the answer to the registered listeners. Listeners registered before execute get each
 * header through onHeader, then each body piece through onTransfer, then onEndTransfer. reset
 * clears both the body and the listeners, so a reused client needs them set again.
 */
package RaltaTor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Sends an HttpRequest over HttpURLConnection and hands the answer, piece by piece, to its listeners' onTransfer.
 */
public class ApiClient {

	private final HttpRequest request;
	private final ArrayList<ClientListener> listeners = new ArrayList<ClientListener>();
	private String postData;

	public ApiClient(HttpRequest request) {
		this.request = request;
	}

	public void register(ClientListener listener) {
		listeners.add(listener);
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

	public void reset() {
		postData = null;
		listeners.clear();
	}

	public void execute(String method) throws ConnectorException {
		if (StringUtil.isEmpty(request.getUrl())) {
			throw new ConnectorException("", "The URL connection property is not set.");
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			conn.setRequestMethod(method.toUpperCase());
			conn.setRequestProperty("Content-Type", request.getContentType());
			for (String[] header : request.getHeaders()) {
				conn.setRequestProperty(header[0], header[1]);
			}
			if (postData != null) {
				// With encoding on, the body goes out as a form field: postData "a b" is sent as
				// xmlrequest=a+b, percent-encoded as UTF-8.
				String body = request.isEncodePostData() ? "xmlrequest=" + URLEncoder.encode(postData, StandardCharsets.UTF_8) : postData;
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			// getResponseCode sends the request and waits for the status, so the headers and body
			// are read only after it.
			int status = conn.getResponseCode();
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
				for (ClientListener listener : listeners) {
					// The status line comes back under a null key, so it is skipped; the values of
					// a repeated header are joined with ", ".
					if (header.getKey() != null) {
						listener.onHeader(header.getKey(), String.join(", ", header.getValue()));
					}
				}
			}
			// Statuses of 400 and up read the error stream, which can be null; the loop then stops
			// at once and no body reaches the listeners.
			try (InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream()) {
				byte[] chunk = new byte[8192];
				for (int n; in != null && (n = in.read(chunk)) > 0;) {
					for (ClientListener listener : listeners) {
						// Each listener gets its own copy of just the n bytes read, so the next
						// read into the shared buffer can't change data it kept.
						listener.onTransfer(1, n, 0, Arrays.copyOf(chunk, n));
					}
				}
			}
			for (ClientListener listener : listeners) {
				listener.onEndTransfer(1);
			}
			conn.disconnect();
		} catch (IOException e) {
			// Any I/O failure, while connecting, writing or reading, becomes a ConnectorException,
			// and onEndTransfer is then not called.
			throw new ConnectorException("HTTP", "The request to " + request.getUrl() + " failed: " + e.getMessage());
		}
	}
}
