package RaltaTor;

import java.util.ArrayList;

public interface ReportHandler {
     void start(ScriptContext cn) throws ScriptException;
     void processRows(ArrayList<DataItem> rows) throws ScriptException;
}
