package RaltaTor;

/** A token of SQL text and the character position it starts at. */
public class Token {

    public enum Kind { KEYWORD, NAME, QUOTED_NAME, STRING, NUMBER, SYMBOL, END }

    public final String value;
    public final Kind kind;
    public final int position;

    public Token(Kind kind, String value, int position) {
        this.kind = kind;
        this.value = value;
        this.position = position;
    }

    public boolean isReserved() {
        return kind == Kind.KEYWORD;
    }

    /** A String equals a keyword, name or symbol of the same text, case-insensitive. */
    @Override
    public boolean equals(Object o) {
        if (o instanceof String) {
            return kind != Kind.STRING && kind != Kind.QUOTED_NAME && value.equalsIgnoreCase((String) o);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
