/*
 * Turns SQL text into statement objects in two passes. The constructor splits the whole text into
 * tokens, then parse walks them by recursive descent with a single forward cursor. Conditions are
 * parsed with OR binding loosest, then AND, then NOT, then single predicates such as comparisons,
 * LIKE, IN and IS NULL. After a statement, one optional semicolon is allowed and anything left is
 * an error. The resulting statement keeps the full input text as its SQL.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parses SELECT, INSERT, UPDATE, DELETE, EXEC, CREATE USER and CACHE [SCHEMA ONLY] SELECT into the statement model.
 */
public class SqlParser {

    /**
     * Words in this set become KEYWORD tokens whatever their case, so they can't serve as bare
     * names: a column called Order must be written [Order]. Words outside it, such as SCHEMA,
     * ONLY, WITH, TRUE and FALSE, stay NAME tokens and are matched by their text where the grammar
     * expects them.
     */
    private static final Set<String> RESERVED = new HashSet<>(Arrays.asList("SELECT", "FROM", "WHERE", "AND", "OR", "NOT",
            "IN", "IS", "NULL", "LIKE", "ORDER", "BY", "ASC", "DESC", "LIMIT", "AS", "INSERT", "INTO", "VALUES", "UPDATE",
            "SET", "DELETE", "EXEC", "EXECUTE", "CACHE", "CREATE", "USER", "IF", "EXISTS", "IDENTIFIED", "CROSS", "APPLY"));

    /**
     * Maps operator text to its kind; the tokenizer also uses it to recognise two-character
     * operators. Both != and <> give NOT_EQUAL.
     */
    private static final Map<String, ComparisonOperator> OPERATORS = new HashMap<>();

    static {
        OPERATORS.put("=", ComparisonOperator.EQUAL);
        OPERATORS.put("!=", ComparisonOperator.NOT_EQUAL);
        OPERATORS.put("<>", ComparisonOperator.NOT_EQUAL);
        OPERATORS.put("<", ComparisonOperator.SMALLER);
        OPERATORS.put("<=", ComparisonOperator.SMALLER_EQUAL);
        OPERATORS.put(">", ComparisonOperator.BIGGER);
        OPERATORS.put(">=", ComparisonOperator.BIGGER_EQUAL);
    }

    private final String text;
    private final List<Token> tokens = new ArrayList<>();
    /**
     * Index of the next unread token; it only moves forward.
     */
    private int index;

    public SqlParser(String text) throws DriverException {
        this.text = text;
        tokenize();
    }

    public static SqlStatement parse(String text) throws Exception {
        SqlParser parser = new SqlParser(text);
        SqlStatement statement = parser.parseStatement();
        parser.accept(";");
        // Only one trailing semicolon is allowed; anything after it, such as a second statement,
        // is rejected.
        if (parser.peek().kind != Token.Kind.END) {
            throw parser.unexpected();
        }
        // The statement keeps the whole input, including any semicolon, as its SQL.
        statement.sql = text;
        return statement;
    }

    private void tokenize() throws DriverException {
        int i = 0;
        int n = text.length();
        // Each pass skips whitespace and reads one token. The list always ends with a single END
        // token at the text's length, which keeps peek from running past the list.
        while (true) {
            while (i < n && Character.isWhitespace(text.charAt(i))) {
                i++;
            }
            if (i >= n) {
                tokens.add(new Token(Token.Kind.END, "", n));
                return;
            }
            int start = i;
            char c = text.charAt(i);
            // A word starts with a letter or underscore and may go on with digits, so _id2 is one
            // word.
            if (Character.isLetter(c) || c == '_') {
                while (i < n && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) {
                    i++;
                }
                String word = text.substring(start, i);
                // The token keeps the word's case; only the reserved-word check upper-cases it.
                tokens.add(new Token(RESERVED.contains(word.toUpperCase()) ? Token.Kind.KEYWORD : Token.Kind.NAME, word, start));
            } else if (Character.isDigit(c)) {
                // A number takes digits and dots, so 12.50 is one token. A leading minus is a
                // separate symbol that parseValue joins back on.
                while (i < n && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) {
                    i++;
                }
                tokens.add(new Token(Token.Kind.NUMBER, text.substring(start, i), start));
            } else if (c == '\'' || c == '[' || c == '"' || c == '`') {
                // Single quotes give a string, while brackets, double quotes and backticks give a
                // quoted name. A doubled closing character stands for itself: 'it''s' reads it's,
                // and [a]]b] reads a]b.
                char close = c == '[' ? ']' : c;
                StringBuilder value = new StringBuilder();
                for (i++; ; i++) {
                    if (i >= n) {
                        throw error(Messages.format("Unterminated {0} starting at position {1}", new Object[]{c == '\'' ? "string" : "name", start}));
                    }
                    if (text.charAt(i) == close) {
                        if (i + 1 < n && text.charAt(i + 1) == close) {
                            i++;
                        } else {
                            break;
                        }
                    }
                    value.append(text.charAt(i));
                }
                // Steps past the closing character.
                i++;
                tokens.add(new Token(c == '\'' ? Token.Kind.STRING : Token.Kind.QUOTED_NAME, value.toString(), start));
            } else if (i + 1 < n && OPERATORS.containsKey(text.substring(i, i + 2))) {
                i += 2;
                tokens.add(new Token(Token.Kind.SYMBOL, text.substring(start, i), start));
            } else if ("=<>(),;*.@-".indexOf(c) >= 0) {
                i++;
                tokens.add(new Token(Token.Kind.SYMBOL, String.valueOf(c), start));
            } else {
                throw error(Messages.format("Unknown character {0} encountered during parsing at position {1}", new Object[]{c, start}));
            }
        }
    }

    public Token peek() {
        return tokens.get(index);
    }

    public Token next() {
        Token token = tokens.get(index);
        // END is never consumed, so repeated reads at the end keep returning END.
        if (token.kind != Token.Kind.END) {
            index++;
        }
        return token;
    }

    /** The character position of the next token. */
    public int position() {
        return peek().position;
    }

    public DriverException error(String message) {
        return new DriverException("SqlParser", message);
    }

    public Token expect(String word) throws DriverException {
        // A mismatch fails with the expected word, what was found, and its position.
        if (!peek().equals(word)) {
            throw error(Messages.format("Expected {0} but found {1} at position {2}", new Object[]{word, describe(peek()), position()}));
        }
        return next();
    }

    private boolean accept(String word) {
        // Moves on only on a match; each caller decides whether a mismatch is an error.
        if (peek().equals(word)) {
            index++;
            return true;
        }
        return false;
    }

    private DriverException unexpected() {
        return error(Messages.format("Unknown token {0} encountered during parsing at position {1}", new Object[]{describe(peek()), position()}));
    }

    private static String describe(Token token) {
        return token.kind == Token.Kind.END ? "end of statement" : token.value;
    }

    /** A name, quoted name or string. */
    String nextName() throws DriverException {
        Token t = peek();
        if (t.kind != Token.Kind.NAME && t.kind != Token.Kind.QUOTED_NAME && t.kind != Token.Kind.STRING) {
            throw unexpected();
        }
        return next().value;
    }

    private boolean atName() {
        return peek().kind == Token.Kind.NAME || peek().kind == Token.Kind.QUOTED_NAME;
    }

    private String name() throws DriverException {
        if (!atName()) {
            throw unexpected();
        }
        return next().value;
    }

    /** name[.name...]: the last part. */
    private String qualifiedName() throws DriverException {
        // Leading parts are dropped: db.dbo.Orders gives Orders.
        String name = name();
        while (accept(".")) {
            name = name();
        }
        return name;
    }

    private String alias() throws DriverException {
        // An alias follows AS or is simply the next name. Since keywords aren't names, in FROM t
        // WHERE ... the WHERE is left for the caller.
        return accept("AS") || atName() ? name() : null;
    }

    private SqlStatement parseStatement() throws Exception {
        if (accept("CACHE")) {
            // SCHEMA must be followed by ONLY, or expect raises an error. Because expect returns a
            // token, schemaOnly is true exactly when SCHEMA was written.
            boolean schemaOnly = accept("SCHEMA") && expect("ONLY") != null;
            expect("SELECT");
            // A cached select is built as a plain SelectStatement, while an ordinary select is
            // built as a StandardSelect.
            SqlStatement st = parseSelect(new SelectStatement());
            st.cache = schemaOnly ? SqlStatement.CACHE_SCHEMA_ONLY : SqlStatement.CACHE_ROWS;
            return st;
        }
        if (accept("SELECT")) {
            return parseSelect(new StandardSelect());
        }
        SqlStatement st;
        if (accept("INSERT")) {
            st = new SqlStatement(StatementType.INSERT);
            expect("INTO");
            st.tableName = qualifiedName();
            List<String> names = new ArrayList<>();
            expect("(");
            do {
                names.add(name());
            } while (accept(","));
            expect(")");
            expect("VALUES");
            expect("(");
            // Position of the first value, kept for the count-mismatch message.
            int valuesAt = position();
            do {
                // Values are paired with the listed names by position, and a surplus value gets a
                // null name. A count check follows: INSERT INTO t (a, b) VALUES (1) fails with "2
                // columns but 1 values".
                st.columns.add(new ColumnNode(names.size() > st.columns.size() ? names.get(st.columns.size()) : null, parseOperand()));
            } while (accept(","));
            if (st.columns.size() != names.size()) {
                throw error(Messages.format("{0} columns but {1} values at position {2}", new Object[]{names.size(), st.columns.size(), valuesAt}));
            }
            expect(")");
        } else if (accept("UPDATE")) {
            UpdateStatement update = new UpdateStatement();
            st = update;
            st.tableName = qualifiedName();
            // Each SET pair becomes a column holding its new value; WHERE, then ORDER BY and
            // LIMIT, may follow.
            expect("SET");
            do {
                String name = qualifiedName();
                expect("=");
                st.columns.add(new ColumnNode(name, parseOperand()));
            } while (accept(","));
            parseWhere(st);
            update.limit = parseOrderBy(update.orderBy);
        } else if (accept("DELETE")) {
            st = new SqlStatement(StatementType.DELETE);
            // DELETE takes only FROM and an optional WHERE.
            expect("FROM");
            st.tableName = qualifiedName();
            parseWhere(st);
        } else if (accept("EXEC") || accept("EXECUTE")) {
            st = new ProcedureStatement();
            st.tableName = qualifiedName();
            // Parameters are optional, and each may be written with or without a leading @, as in
            // EXEC p @a = 1, b = 'x'.
            if (accept("@") || atName()) {
                do {
                    accept("@");
                    String name = name();
                    expect("=");
                    SqlNode value = parseOperand();
                    // A value that is itself a parameter (@x) gives a VariableNode; a literal,
                    // column or call gives a ParameterNode.
                    st.columns.add(value instanceof ParameterExpression ? new VariableNode(name, value) : new ParameterNode(name, value));
                } while (accept(","));
            }
        } else if (accept("CREATE")) {
            // The rest of CREATE is left to CreateUserStatement, which receives this parser at its
            // current position.
            st = new CreateUserStatement(this);
            st.type = StatementType.CREATE;
        } else {
            throw unexpected();
        }
        return st;
    }

    private SelectStatement parseSelect(SelectStatement st) throws DriverException {
        // A select needs at least one item, followed by optional FROM with alias and CROSS APPLY,
        // then WHERE, ORDER BY and LIMIT, in that fixed order.
        do {
            st.columns.add(parseSelectItem());
        } while (accept(","));
        if (accept("FROM")) {
            st.tableName = qualifiedName();
            st.tableAlias = alias();
            parseCrossApply(st);
        }
        parseWhere(st);
        st.limit = parseOrderBy(st.orderBy);
        return st;
    }

    /** CROSS APPLY function(args) [WITH (column TYPE[(n[, m])] ['path'], ...)] [alias], each in turn. */
    private void parseCrossApply(SelectStatement st) throws DriverException {
        // The first applied source goes into applied, and each later one is linked to the one
        // before through next, giving a chain in written order.
        TableSource last = null;
        while (accept("CROSS")) {
            expect("APPLY");
            String function = name();
            List<SqlNode> args = new ArrayList<>();
            expect("(");
            do {
                // Function arguments are operands: columns, calls, parameters or literals.
                args.add(parseOperand());
            } while (accept(","));
            expect(")");
            List<ColumnDefinition> columns = new ArrayList<>();
            if (accept("WITH")) {
                expect("(");
                do {
                    String name = name();
                    Map<String, String> properties = new HashMap<>();
                    properties.put("typename", name());
                    // Size arguments in parentheses are read without checks and dropped, so
                    // VARCHAR(50) and VARCHAR give the same column.
                    if (accept("(")) {
                        do {
                            next();
                        } while (accept(","));
                        expect(")");
                    }
                    // A string after the type becomes the column's path property.
                    if (peek().kind == Token.Kind.STRING) {
                        properties.put("path", next().value);
                    }
                    // The SQL type comes from the type name through ColumnDefinition.toSqlType.
                    columns.add(new ColumnInfo(null, name, ColumnDefinition.toSqlType(properties.get("typename")), false, properties));
                } while (accept(","));
                expect(")");
            }
            // The alias comes after the WITH list, as in CROSS APPLY f(x) WITH (a INT) AS j.
            TableSource source = new TableSource(new CompositeColumn(function, args), columns, alias());
            if (last == null) {
                st.applied = source;
            } else {
                last.next = source;
            }
            last = source;
        }
    }

    /** ORDER BY items into orderBy; the LIMIT, or -1 without one. */
    private int parseOrderBy(List<SelectStatement.OrderItem> orderBy) throws DriverException {
        if (accept("ORDER")) {
            expect("BY");
            do {
                ColumnReference column = new ColumnReference(qualifiedName());
                // ASC is optional and is the default; only DESC marks an item descending.
                boolean descending = accept("DESC");
                if (!descending) {
                    accept("ASC");
                }
                orderBy.add(new SelectStatement.OrderItem(column, descending));
            } while (accept(","));
        }
        if (accept("LIMIT")) {
            // LIMIT needs a number token, so a negative value or a parameter is rejected.
            if (peek().kind != Token.Kind.NUMBER) {
                throw unexpected();
            }
            // A number with a dot, such as 10.5, makes Integer.parseInt throw
            // NumberFormatException.
            return Integer.parseInt(next().value);
        }
        return -1;
    }

    private ColumnNode parseSelectItem() throws DriverException {
        ColumnNode item;
        if (accept("*")) {
            item = new AllColumns();
        } else if (!atName()) {
            item = new ExcludedColumn(parseValue());
        } else {
            String name = name();
            // name( starts a function item whose arguments are themselves select items, so f(*)
            // and f(g(a)) are allowed and f() has none.
            if (accept("(")) {
                List<SqlNode> args = new ArrayList<>();
                if (!accept(")")) {
                    do {
                        args.add(parseSelectItem());
                    } while (accept(","));
                    expect(")");
                }
                item = new CompositeColumn(name, args);
            } else {
                boolean all = false;
                String qualifier = null;
                // Only the last two parts of a dotted name count: t.col gives col qualified by t,
                // t.* gives all columns of t, and a.b.c gives c qualified by b.
                while (!all && accept(".")) {
                    all = accept("*");
                    qualifier = name;
                    name = all ? name : name();
                }
                item = all ? new AllColumns() : new ColumnReference(name);
                item.setQualifier(qualifier);
            }
        }
        // Any item kind, including *, may carry an alias.
        item.setAlias(alias());
        return item;
    }

    private void parseWhere(SqlStatement st) throws DriverException {
        if (accept("WHERE")) {
            st.where = parseCondition();
        }
    }

    private SqlNode parseCondition() throws DriverException {
        SqlNode left = parseAnd();
        // OR is left-associative: p OR q OR r groups as (p OR q) OR r.
        while (accept("OR")) {
            left = new LogicalExpression(LogicalOperator.Or, left, parseAnd());
        }
        return left;
    }

    private SqlNode parseAnd() throws DriverException {
        SqlNode left = parseNot();
        // AND binds tighter than OR, so p OR q AND r parses as p OR (q AND r).
        while (accept("AND")) {
            left = new LogicalExpression(LogicalOperator.And, left, parseNot());
        }
        return left;
    }

    private SqlNode parseNot() throws DriverException {
        // NOT may repeat: NOT NOT p nests two NotExpressions.
        return accept("NOT") ? new NotExpression(parseNot()) : parsePredicate();
    }

    private SqlNode parsePredicate() throws DriverException {
        // A ( here always opens a nested condition, never a parenthesised value.
        if (accept("(")) {
            SqlNode condition = parseCondition();
            expect(")");
            return condition;
        }
        SqlNode left = parseOperand();
        if (accept("IS")) {
            boolean not = accept("NOT");
            expect("NULL");
            // IS [NOT] NULL compares against a NULL value node; no other value may follow IS.
            return new Comparison(left, not ? ComparisonOperator.IS_NOT : ComparisonOperator.IS, not ? "IS NOT" : "IS",
                    new ValueNode(null, ExpressionReader.ValueKind.NULL));
        }
        // A NOT after the operand is allowed only before LIKE or IN (a NOT LIKE 'x%', a NOT IN (1,
        // 2)) and wraps the result in a NotExpression; before a plain operator it is rejected.
        boolean not = accept("NOT");
        // The token is peeked before it is consumed so its text can go into the comparison.
        Token op = peek();
        SqlNode condition;
        if (accept("LIKE")) {
            condition = new Comparison(left, ComparisonOperator.LIKE, op.value, parseOperand());
        } else if (accept("IN")) {
            expect("(");
            SqlNode right;
            // IN takes either a subquery, parsed as a SubqueryStatement, or a list of literal
            // values; columns and parameters are rejected in the list.
            if (accept("SELECT")) {
                right = new SubqueryNode((SubqueryStatement) parseSelect(new SubqueryStatement()));
            } else {
                List<ValueNode> values = new ArrayList<>();
                do {
                    values.add(parseValue());
                } while (accept(","));
                right = new ValueList(values);
            }
            expect(")");
            condition = new Comparison(left, ComparisonOperator.IN, op.value, right);
        } else if (!not && op.kind == Token.Kind.SYMBOL && OPERATORS.containsKey(op.value)) {
            // The operator token is consumed only once it is known to be one.
            next();
            condition = new Comparison(left, OPERATORS.get(op.value), op.value, parseOperand());
        } else {
            throw unexpected();
        }
        return not ? new NotExpression(condition) : condition;
    }

    private SqlNode parseOperand() throws DriverException {
        // TRUE and FALSE are NAME tokens, so they are kept out of the column path here and read as
        // values.
        if (atName() && !peek().equals("TRUE") && !peek().equals("FALSE")) {
            String name = qualifiedName();
            // A name followed by ( becomes a call with operand arguments, such as upper(name) or
            // now().
            if (!accept("(")) {
                return new ColumnReference(name);
            }
            List<SqlNode> args = new ArrayList<>();
            if (!accept(")")) {
                do {
                    args.add(parseOperand());
                } while (accept(","));
                expect(")");
            }
            return new CompositeColumn(name, args);
        }
        if (accept("@")) {
            // The token after @ becomes the parameter name whatever its kind, so @id gives id.
            return new ParameterExpression(next().value);
        }
        return parseValue();
    }

    private ValueNode parseValue() throws DriverException {
        Token t = peek();
        // TRUE and FALSE become string values that carry their written text.
        if (t.kind == Token.Kind.STRING || t.equals("TRUE") || t.equals("FALSE")) {
            return new ValueNode(next().value, ExpressionReader.ValueKind.STRING);
        }
        if (accept("NULL")) {
            return new ValueNode(null, ExpressionReader.ValueKind.NULL);
        }
        // A minus is taken only directly before a number and joined to it, so - 5 gives -5.
        String sign = accept("-") ? "-" : "";
        if (peek().kind != Token.Kind.NUMBER) {
            // Anything else, including a name in a place that needs a value, is rejected.
            throw unexpected();
        }
        return new ValueNode(sign + next().value, ExpressionReader.ValueKind.NUMBER);
    }
}
