/*
 * Implements STARTSWITH by requiring exactly two arguments and passing the expression to a shared
 * StringFormatter with the prefix and the results "1" and "0", so the answer is "1" or "0" as the
 * description states.
 */
package RaltaTor;

public class StartsWithFunction extends FunctionBase implements FunctionEvaluator {
    
    /**
     * Being static, one formatter instance serves every StartsWithFunction object.
     */
    private final static StringFormatter evaluator = new StringFormatter();

    @Override
    public String getDescription() {
        return "<rsb:info title='STARTSWITH(character_expression, character_prefix)' desc='Returns 1 if character_expression starts with character_prefix; otherwise, 0.'><ns prefix=SqlString         name=http://www.rssbus.com/formatters/string /><input name='character_expression' desc='The character expression.' req='true'/><input name='character_prefix' desc='The character prefix to search for.' req='true'/><output desc='Returns 1 if character_expression starts with character_prefix; otherwise, 0.' xs:type='int'/></rsb:info>";
    }

    @Override
    public String evaluateArgs(String[] parameters) throws ScriptException {
        // Any other count, one argument included, throws through ErrorFactory with this class's
        // name.
        if(parameters.length != 2) {
            throw ErrorFactory.create(StringUtil.nameOf(this), "Two parameters are required.", new Object[0]);
        }
        
        return evaluator.apply(parameters[0], new String[] {parameters[1], "1", "0"});
    }

}
