package RaltaTor;

/** The user of CREATE USER: name[@host], each a name or a string; the host is % when left out. */
public class UserSpec {

    private final SqlParser parser;
    private String name;
    private String host = "%";

    public UserSpec(SqlParser parser) {
        this.parser = parser;
    }

    public void parse() throws DriverException {
        name = parser.nextName();
        if (parser.peek().equals("@")) {
            parser.next();
            host = parser.nextName();
        }
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }
}
