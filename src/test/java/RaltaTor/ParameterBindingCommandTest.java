package RaltaTor;

import static org.junit.Assert.*;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParameterBindingCommandTest extends GatewayTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void boundVariableReachesTheProcedure() throws Exception {
		File file = new File(folder.getRoot(), "SalesByMonth.rsd");
		try (Connection conn = connect(gateway, "Location=" + folder.getRoot())) {
			// @name is bound positionally as parameter 1.
			PreparedStatement st = conn.prepareStatement("EXEC CreateCustomReportSchema ReportName = @name");
			st.setString(1, "SalesByMonth");
			ResultSet rs = st.executeQuery();
			assertTrue(rs.next());
			// The schema file is written under Location, named by the report.
			assertEquals(file.getPath(), rs.getString("schemafile"));
		}
		assertTrue(file.isFile());
	}

	@Test
	public void variableThatNothingBindsFails() throws Exception {
		try (Connection conn = connect(gateway, "Location=" + folder.getRoot())) {
			// A plain Statement gives @name no value, so binding fails and names the procedure
			// parameter, not the variable.
			conn.createStatement().executeQuery("EXEC CreateCustomReportSchema ReportName = @name");
			fail();
		} catch (SQLException e) {
			assertEquals("Unable to bind the parameter: ReportName.", e.getMessage());
		}
	}

	@Test
	public void parameterWithoutValueBindsNull() throws Exception {
		try (Connection conn = connect(gateway, "")) {
			ProcedureStatement call = (ProcedureStatement) SqlStatement.parse("EXEC CreateCustomReportSchema ReportName = 'x'");
			// The added parameter has a null value. Binding turns it into a NULL value node at
			// index 1 instead of failing.
			call.columns.add(new ParameterNode("Other", null));
			ProcedureStatement bound = new ParameterBindingCommand().bind(conn.unwrap(DriverConnection.class), call, null);
			assertEquals(ExpressionReader.ValueKind.NULL, ((ValueNode) bound.getParameters().get(1).getExpression()).getKind());
		}
	}
}
