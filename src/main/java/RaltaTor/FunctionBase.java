/*
 * Routes a call through overridable steps: evaluate drops the column names, evaluateArgs splits
 * the arguments, format passes them on, and formatPercentage throws FunctionException unless a
 * subclass overrides a step.
 */
package RaltaTor;

import java.util.Arrays;

public abstract class FunctionBase implements FunctionEvaluator {

    public String getDescription() {
        return getInfo();
    }

    public String getInfo() {
        return null;
    }

    public String evaluate(String[] parameters, String[] colNames) throws ScriptException {
        return evaluateArgs(parameters);
    }

    public String evaluateArgs(String[] parameters) throws ScriptException {
        // Example: {"x","1","2"} gives value "x" and args {"1","2"}; an empty array gives null and
        // no args.
        String value = parameters.length > 0 ? parameters[0] : null;
        return format(value, parameters.length > 1 ? Arrays.copyOfRange(parameters, 1, parameters.length) : new String[0]);
    }

    public String format(String value, String[] args) throws ProcessingException {
        return formatPercentage(value, args);
    }

    public String formatPercentage(String self, String[] args) throws FunctionException {
        throw new FunctionException(StringUtil.nameOf(this), "Not Implemented.");
    }
}
