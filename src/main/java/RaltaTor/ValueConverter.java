package RaltaTor;

public class ValueConverter {

    public boolean toBoolean(Object value, boolean defaultValue) {
        if (value instanceof Boolean)
            return (Boolean) value;
        if (value instanceof Number)
            return ((Number) value).doubleValue() != 0;
        if (value == null)
            return defaultValue;
        String s = value.toString().trim();
        if (s.equalsIgnoreCase("true") || s.equals("1"))
            return true;
        if (s.equalsIgnoreCase("false") || s.equals("0"))
            return false;
        return defaultValue;
    }

    /** Text as the java.sql.Types type asks; null stays null, so does empty text but for a text type; a type without its own form stays text. */
    public Object convert(String value, int sqlType) {
        if (value == null || value.trim().isEmpty() && sqlType != java.sql.Types.VARCHAR && sqlType != java.sql.Types.CHAR && sqlType != java.sql.Types.LONGVARCHAR) {
            return null;
        }
        switch (sqlType) {
            case java.sql.Types.BOOLEAN:
            case java.sql.Types.BIT:
                return toBoolean(value, false);
            case java.sql.Types.INTEGER:
            case java.sql.Types.SMALLINT:
                return Integer.valueOf(value.trim());
            case java.sql.Types.BIGINT:
                return Long.valueOf(value.trim());
            case java.sql.Types.DOUBLE:
            case java.sql.Types.FLOAT:
                return Double.valueOf(value.trim());
            case java.sql.Types.DECIMAL:
            case java.sql.Types.NUMERIC:
                return new java.math.BigDecimal(value.trim());
            default:
                return value;
        }
    }
}
