package RaltaTor;

import java.sql.SQLException;

public class DriverException extends SQLException
{
}
