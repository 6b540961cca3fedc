/*
 * Callback interface through which components report log messages and fire events. Three methods
 * log by severity, by verbosity with a component, or as information. The fire methods carry
 * integer codes with string, long or byte payloads, some keyed by a path. The two methods taking a
 * boolean array get an array that an implementation can write to.
 */
package RaltaTor;

public abstract interface MessageSink
{
	public abstract void logMessage(int severity, String message);

	public abstract void logWithLevel(String message, String component, int verbosity);

	public abstract void logInfo(String component, String message);

    public void fireEvent(int code, String strVal); 

    public void fireNodeEvent(String path, int code, String strVal);

    public void fireStatementEvent(int code, String strVal); 

    public void fireState(int code1);
    public void fireStateChange(int code1);
    public void fireRows(int code1, long longVal1, int length, byte[] byteVal);
    public void fireVerbosity(int code1);
    public void fireDetail(int code1, String strVal1);
    public void firePathEvent(String path, String strVal1);   
    public void fireError(int code1, String strVal1, String strVal2);
    
    public void fireCancelCheck(String path, boolean[] bv);
    
    public void fireApiCall(String path, String strVal1, String strVal2, String strVal3, String strVal4, boolean bv);
    
    public void fireApiData(byte[] byteVal, String strVal1, String strVal2, String strVal3, boolean[] bv);
    public void fireLog(String strVal);
    public void fireScriptLine(String path, int code1, String strVal1);
}
