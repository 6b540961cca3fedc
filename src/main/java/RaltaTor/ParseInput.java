package RaltaTor;

/** SQL text for NameParser. */
public class ParseInput {

    final String text;

    public ParseInput(String text) {
        this.text = text;
    }
}
