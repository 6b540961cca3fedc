package RaltaTor;

import java.util.HashMap;
import java.util.Map;

/** A request sent to its script: the script found for it (or null), where its rows go, and objects kept with it. */
public class ApiResponse {

    private final ApiRequest request;
    private final RequestProcessor processor;
    private final RowCollector collector;
    private final Map<String, Object> objects = new HashMap<String, Object>();

    public ApiResponse(ApiRequest request, RequestProcessor processor, RowCollector collector) {
        this.request = request;
        this.processor = processor;
        this.collector = collector;
    }

    public ApiRequest getRequest() {
        return request;
    }

    public RequestProcessor getProcessor() {
        return processor;
    }

    public RowCollector getCollector() {
        return collector;
    }

    public Object getObject(String name) {
        return objects.get(name);
    }

    public void setObject(String name, Object value) {
        objects.put(name, value);
    }
}
