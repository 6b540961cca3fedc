/*
 * Declares a function that evaluates string parameters to a string and describes itself.
 */
package RaltaTor;

public interface FunctionEvaluator {

    public String evaluate(String[] parameters, String[] colNames) throws ScriptException;
    
    public String getDescription();

}
