package RaltaTor;

import java.util.Hashtable;

/** A call of a script by its file name with attributes as its inputs. */
public class ScriptCall extends ApiRequest {

    private ScriptCall(String scriptName, Hashtable attrs) {
        super(null, null, 0, scriptName, 0, CallType.CALL_INFO, attrs);
    }

    public static ScriptCall create(String scriptName, Hashtable attrs) {
        return new ScriptCall(scriptName, attrs);
    }

    public Object getScriptName() {
        return getRequestName();
    }
}
