package RaltaTor;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;

/**
 * A point in time read from text, with the zone it was written in.
 */
public class LogDateInfo {

    private static final DateTimeFormatter[] FORMATS = {
            DateTimeFormatter.ofPattern("yyyy-MM-dd[ HH:mm[:ss][.SSS]][XXX]"),
            DateTimeFormatter.ofPattern("MM/dd/yyyy[ HH:mm[:ss]]")};

    private final ZonedDateTime time;

    private LogDateInfo(ZonedDateTime time) {
        this.time = time;
    }

    /**
     * Reads a date/time; text without an offset is in UTC when utc is set, else in the local zone.
     * A date without a time is taken as midnight when allowDateOnly is set.
     */
    public static LogDateInfo parse(String text, boolean utc, boolean allowDateOnly) throws DriverException {
        String s = text == null ? "" : text.trim().replace('T', ' ');
        for (DateTimeFormatter format : FORMATS) {
            try {
                TemporalAccessor t = format.parse(s);
                boolean hasTime = t.isSupported(ChronoField.HOUR_OF_DAY);
                if (!hasTime && !allowDateOnly) {
                    break;
                }
                ZoneId zone = t.isSupported(ChronoField.OFFSET_SECONDS) ? ZoneOffset.from(t) : (utc ? ZoneOffset.UTC : ZoneId.systemDefault());
                return new LogDateInfo(ZonedDateTime.of(LocalDate.from(t), hasTime ? LocalTime.from(t) : LocalTime.MIDNIGHT, zone));
            } catch (DateTimeParseException e) {
                // try the next form
            }
        }
        throw ErrorFactory.create("InvalidDate", "Invalid date/time: {0}.", new Object[]{text});
    }

    public static LogDateInfo now() {
        return new LogDateInfo(ZonedDateTime.now());
    }

    public static LogDateInfo defaultInstance() {
        return new LogDateInfo(ZonedDateTime.of(1970, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC));
    }

    /** The same instant in UTC. */
    public LogDateInfo normalized() {
        return new LogDateInfo(time.withZoneSameInstant(ZoneOffset.UTC));
    }

    public String format(String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(time);
    }

    public int getYear() {
        return time.getYear();
    }

    public int getMonth() {
        return time.getMonthValue();
    }

    public int getDay() {
        return time.getDayOfMonth();
    }
}
