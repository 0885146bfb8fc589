package BrireVex;

/**
 * Converts SQL values to Java types, giving a default when a value is null or cannot be converted.
 */
public class ValueConverter {

    private ValueConverter() {
    }

    public static String toStringValue(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    public static int toIntValue(Object value, int defaultValue) {
        if (value instanceof Number) {
            // Fractions are cut toward zero, so 2.9 gives 2; a long beyond int range wraps.
            return ((Number) value).intValue();
        }
        return value == null ? defaultValue : StringUtil.parseInt(value.toString(), defaultValue);
    }

    public static double toDouble(Object value, double defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // The text is trimmed first, so " 1.5 " gives 1.5; "NaN" and "Infinity" parse as those
            // values.
            return value == null ? defaultValue : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A date-time value, or one parsed from text. */
    public static DateTime toDateValue(Object value, DateTime defaultValue) {
        if (value instanceof DateTime) {
            return (DateTime) value;
        }
        try {
            return value == null ? defaultValue : DateTime.parse(value.toString());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
