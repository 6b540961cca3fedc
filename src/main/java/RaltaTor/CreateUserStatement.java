/*
 * Parses a user-creation clause starting at USER: an optional IF NOT EXISTS, a user spec read by
 * UserSpec for name and host, then IDENTIFIED BY and a password token taken verbatim. The
 * no-argument constructor serves clone, which copies all four parsed fields.
 */
package RaltaTor;

final class CreateUserStatement extends SqlStatement {

    private String name;
    private String password;
    private boolean ifNotExists = false;
    private String host;    

    public CreateUserStatement(SqlParser parser) throws Exception {

        super(null);
        parser.expect("USER");
        // peek does not consume, so the same token is tested for IF, tested as reserved, and is
        // still there for UserSpec to read.
        Token token = parser.peek();

        if (token.equals("IF")) {
            parser.next(); // skip IF 
            parser.expect("NOT"); // skip NOT
            parser.expect("EXISTS"); // skip EXISTS
            token = parser.peek(); // get user token
            ifNotExists = true;
        }
        
        // A reserved word where the user name belongs, for example USER SELECT, fails here with
        // the token and the parser position.
        if (token.isReserved()) {
            throw parser.error(Messages.format("Unknown token {0} encountered during parsing at position {1}", 
                new Object[] { token.value, parser.position() }));
        }
        
        UserSpec userSpec = new UserSpec(parser);
        userSpec.parse();
        name = userSpec.getName();
        host = userSpec.getHost();
        parser.expect("IDENTIFIED");
        parser.expect("BY");
        password = parser.next().value;
    }

    public CreateUserStatement() {
        super(null);
    }

    public String getName() { return name; }
    public String getHost() { return host; }
    public String getPassword() { return password; }
    public boolean isIfNotExists() { return ifNotExists; }

    @Override
    public void accept(StatementVisitor visitor) throws Exception { }  

    @Override
    public Object clone() {
        CreateUserStatement userSpec = new CreateUserStatement();
        userSpec.name = name;
        userSpec.password = password;
        userSpec.ifNotExists = ifNotExists;
        userSpec.host = host;
        return userSpec;
    }
}
