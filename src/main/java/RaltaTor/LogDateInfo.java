package RaltaTor;

import java.time.LocalDateTime;

public class LogDateInfo
{
	private final LocalDateTime time;

	private LogDateInfo(LocalDateTime time)
	{
		this.time = time;
	}

	public static LogDateInfo now()
	{
		return new LogDateInfo(LocalDateTime.now());
	}

	public int getYear()
	{
		return time.getYear();
	}

	public int getMonth()
	{
		return time.getMonthValue();
	}

	public int getDay()
	{
		return time.getDayOfMonth();
	}
}
