/*
 * Groups three function objects into one library through the FunctionLibrary constructor.
 */
package RaltaTor;

public class StringFunctions extends FunctionLibrary {

    public StringFunctions() {
        super(new StartsWithFunction(), new HtmlDecodeFormatter(), new PercentFormatFunction());
    }
}
