/*
 * A function library built on a PowerFormatter passed to its base.
 */
package RaltaTor;

public class MathFunctions extends FunctionLibrary {

    public MathFunctions() {
        super(new PowerFormatter());
    }
}
