package RaltaTor;

import java.util.List;
import java.util.Map;

/** A table (.rsd) or procedure (.rsb) script, run on the script host. */
public class RequestProcessor implements Connector {

    private final String name;
    private final String script;

    public RequestProcessor(String name, String script) {
        this.name = name;
        this.script = script;
    }

    @Override
    public String getName() {
        return name;
    }

    public List<Item> run(ScriptHost host, String method, QueryContext query, Map<String, String> inputs) throws DriverException {
        return host.run(script, method, query, inputs);
    }
}
