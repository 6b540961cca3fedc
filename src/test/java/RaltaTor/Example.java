package RaltaTor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Starts the gateway stand-in on a loopback port and runs a few statements through the JDBC driver.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		IntacctGateway gateway = new IntacctGateway();
		gateway.start();
		// Connection properties follow the subprotocol as Name=value pairs separated by
		// semicolons.
		String url = "jdbc:sageintacct:URL=" + gateway.getUrl() + ";CompanyID=co;User=me;Password=pw;SenderID=sender;SenderPassword=spw";
		try (Connection conn = DriverManager.getConnection(url); Statement st = conn.createStatement()) {
			print(st.executeQuery("SELECT TableName FROM sys_tables"));
			print(st.executeQuery("SELECT Warehouseid, Name FROM Warehouse WHERE Status = 'active'"));
			// Prints the affected row count. The next SELECT reads the inserted row back.
			System.out.println("Inserted: " + st.executeUpdate("INSERT INTO Warehouse (Warehouseid, Name, Status) VALUES ('W9', 'North', 'active')"));
			print(st.executeQuery("SELECT Warehouseid, Name, Status FROM Warehouse WHERE Warehouseid = 'W9'"));
		}
		finally {
			// Runs even when a statement throws, so the port is always released.
			gateway.stop();
		}
	}

	private static void print(ResultSet rs) throws Exception {
		// JDBC columns are numbered from 1.
		int count = rs.getMetaData().getColumnCount();
		while (rs.next()) {
			StringBuilder row = new StringBuilder();
			for (int i = 1; i <= count; i++) {
				row.append(i > 1 ? " | " : "").append(rs.getString(i));
			}
			System.out.println(row);
		}
		System.out.println();
	}
}
