package RaltaTor;

/** The SQL tokenizer, read token by token. */
public class Tokenizer extends SqlParser {

	public Tokenizer(String text) throws DriverException {
		super(text);
	}

	/**
	 * True when the token peek() gives is the END token.
	 */
	public boolean isAtEnd() {
		return peek().kind == Token.Kind.END;
	}
}
