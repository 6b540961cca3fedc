/*
 * Declares the callbacks a component uses to report to its host: values, node paths, statements,
 * state, errors, logs, script lines, row batches, and API calls and data.
 */
package RaltaTor;

public interface MessageSink2 {

    public void fireEvent(int len, String val); 

    public void fireNodeEvent(String path, int len, String val);

    public void fireStatementEvent(int len, String sql); 

    public void fireState(int len);
    public void fireDetail(int retries, String pathFile);
    public void firePathEvent(String plan, String node);
    
    public void fireError(int errorCode, String description, String state);

    /**
     * The canceled array lets the receiver hand a cancel decision back to the caller; showErrors
     * in fireApiData works the same way.
     */
    public void fireCancelCheck(String objID, boolean[] canceled);
    
    public void fireApiCall(String apiFlag, String apiName, String apiArgs, String objID, String srv, boolean showErrors);
    public void fireApiData(byte[] data, String apiFlag, String apiName, String apiArgs, boolean[] showErrors);
    
    public void fireLog(String event);
    
    public void fireVerbosity(int verbose);
    
    public void fireScriptLine(String scriptname, int linenum, String op);
    
    public void fireRows(int totalrows, long startrow, int rcount, byte[] data);
}
