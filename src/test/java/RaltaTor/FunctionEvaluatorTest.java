package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class FunctionEvaluatorTest {

    /**
     * The second array has the same length as the parameters, and every slot is null.
     */
    private static String eval(FunctionEvaluator f, String... parameters) throws Exception {
        return f.evaluate(parameters, new String[parameters.length]);
    }

    @Test
    public void startsWith() throws Exception {
        FunctionEvaluator f = new StartsWithFunction();
        assertTrue(f.getDescription().contains("title='STARTSWITH("));
        assertEquals("1", eval(f, "abc", "ab"));
        assertEquals("0", eval(f, "abc", "x"));
        // A single parameter is rejected with a ScriptException rather than read as an empty
        // prefix.
        try {
            eval(f, "abc");
            fail();
        } catch (ScriptException e) {
            assertEquals("Two parameters are required.", e.getMessage());
        }
    }

    @Test
    public void htmlDecode() throws Exception {
        FunctionEvaluator f = new HtmlDecodeFormatter();
        assertTrue(f.getDescription().contains("| htmldecode()"));
        assertEquals("<b>", eval(f, "&lt;b&gt;"));
        assertEquals("", eval(f, ""));
    }

    @Test
    public void percentage() throws Exception {
        FunctionEvaluator f = new PercentFormatFunction();
        assertTrue(f.getDescription().contains("| percentage("));
        assertEquals("25.60%", eval(f, "0.256"));
        // The optional second parameter sets the decimal places: 0.256 gives 25.60% by default and
        // 26% with 0 places.
        assertEquals("26%", eval(f, "0.256", "0"));
    }

    @Test
    public void pow() throws Exception {
        FunctionEvaluator f = new PowerFormatter();
        assertTrue(f.getDescription().contains("| pow("));
        // With one parameter pow squares, so 3 gives 9. With two, 2 and 10 give 1024.
        assertEquals("9", eval(f, "3"));
        assertEquals("1024", eval(f, "2", "10"));
    }

    @Test
    public void byNameThroughTheLibraries() throws Exception {
        // percentage is reached through the string library and pow through the math library.
        FunctionLibrary strings = new StringFunctions();
        assertEquals("1", eval(strings.get("STARTSWITH"), "abc", "ab"));
        assertEquals("<b>", eval(strings.get("htmldecode"), "&lt;b&gt;"));
        assertEquals("25.60%", eval(strings.get("percentage"), "0.256"));
        assertEquals("1024", eval(new MathFunctions().get("pow"), "2", "10"));
    }
}
