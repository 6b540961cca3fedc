package RaltaTor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Starts the gateway stand-in for a test class; connect gives a driver connection to it. */
public abstract class GatewayTest {

	/**
	 * This is shared by every test of a subclass and started and stopped once per class. Request
	 * counts therefore grow across tests, so tests compare against a saved count.
	 */
	protected static IntacctGateway gateway;

	@BeforeClass
	public static void startGateway() throws Exception {
		gateway = new IntacctGateway();
		gateway.start();
	}

	@AfterClass
	public static void stopGateway() {
		gateway.stop();
	}

	/**
	 * more is appended after the fixed credentials with no separator added.
	 */
	static Connection connect(IntacctGateway gateway, String more) throws SQLException {
		return DriverManager.getConnection("jdbc:sageintacct:URL=" + gateway.getUrl() + ";SenderID=sender;SenderPassword=spw;CompanyID=co;User=me;Password=pw;" + more);
	}

	static Connection connect(String more) throws SQLException {
		return connect(gateway, more);
	}
}
