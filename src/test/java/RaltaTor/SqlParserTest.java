package RaltaTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class SqlParserTest {

	@Test
	public void parsesStatements() throws Exception {
		SelectStatement s = (SelectStatement) SqlStatement.parse("SELECT Name AS n, w.Status, * FROM [Warehouse] w WHERE NOT (a = 1 OR b <> 'x') AND c IS NOT NULL"
				+ " AND d LIKE 'A%' AND e IN ('p', 'q') AND f NOT IN (SELECT Id FROM Loc) AND g >= -2 ORDER BY Name DESC, Status LIMIT 10");
		assertEquals("Warehouse", s.getTableName());
		assertEquals("w", s.getTableAlias());
		assertEquals("n", s.getColumns().get(0).getAlias());
		assertEquals("Status", s.getColumns().get(1).getName());
		assertTrue(s.getColumns().get(2) instanceof AllColumns);
		LogicalExpression and = (LogicalExpression) s.getWhere();
		assertEquals(">=", ((Comparison) and.getRight()).getOperatorText());
		assertEquals("-2", ((ValueNode) ((Comparison) and.getRight()).getRight()).getValue());
		SqlNode first = ((LogicalExpression) ((LogicalExpression) ((LogicalExpression) ((LogicalExpression) and.getLeft()).getLeft()).getLeft()).getLeft()).getLeft();
		assertEquals(LogicalOperator.Or, ((LogicalExpression) ((NotExpression) first).getOperand()).getOperator());
		Comparison notIn = (Comparison) ((NotExpression) ((LogicalExpression) and.getLeft()).getRight()).getOperand();
		assertEquals("Id", ((SubqueryNode) notIn.getRight()).getSelect().getName());
		assertTrue(s.getOrderBy().get(0).descending);
		assertEquals(10, s.getLimit());

		SqlStatement insert = SqlParser.parse("INSERT INTO t (a, b) VALUES ('x', 2);");
		assertEquals(StatementType.INSERT, insert.getType());
		assertEquals("2", ((ValueNode) insert.getColumns().get(1).getValue()).getValue());
		SqlStatement update = SqlParser.parse("UPDATE t SET a = 'y', b = NULL WHERE id = 3");
		assertEquals("b", update.getColumns().get(1).getName());
		assertEquals(ComparisonOperator.EQUAL, ((Comparison) update.getWhere()).getOperator());
		assertEquals(StatementType.DELETE, SqlParser.parse("DELETE FROM t WHERE id = 3").getType());
		SqlStatement exec = SqlParser.parse("EXEC GetKeys Object = 'GLBATCH', Max = 5");
		assertEquals("GetKeys", exec.getTableName());
		assertEquals("Max", exec.getColumns().get(1).getName());

		CreateUserStatement user = (CreateUserStatement) SqlParser.parse("CREATE USER IF NOT EXISTS bob@'localhost' IDENTIFIED BY 'pw'");
		assertEquals("bob", user.getName());
		assertEquals("localhost", user.getHost());
		assertEquals("pw", user.getPassword());
		assertTrue(user.isIfNotExists());
	}

	@Test
	public void malformedSqlReportsItsPosition() throws Exception {
		String[][] cases = {
				{"SELECT a FROM t WHERE", "end of statement encountered during parsing at position 21"},
				{"SELECT a FROM t WHERE a == 1", "= encountered during parsing at position 25"},
				{"INSERT INTO t (a, b) VALUES (1)", "2 columns but 1 values at position 29"},
				{"SELECT 'open FROM t", "Unterminated string starting at position 7"},
				{"DELETE t", "Expected FROM but found t at position 7"},
				{"CREATE USER select IDENTIFIED BY 'x'", "Unknown token select encountered during parsing at position 12"}};
		for (String[] c : cases) {
			try {
				SqlParser.parse(c[0]);
				fail(c[0]);
			} catch (DriverException e) {
				assertTrue(e.getMessage(), e.getMessage().endsWith(c[1]));
			}
		}
	}
}
