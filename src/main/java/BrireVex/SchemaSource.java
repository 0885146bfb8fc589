package BrireVex;

/**
 * What the SQL engine reads about its data source; date literals format their bounds with its
 * date formatter.
 */
public class SchemaSource {
    private final DateFormatter dateFormatter = new DateFormatter("yyyy-MM-dd HH:mm:ss");

    public DateFormatter getDateFormatter() {
        return dateFormatter;
    }

    /**
     * Formats a {@link DateTime} as text with a .NET-style pattern.
     */
    public static class DateFormatter {
        private final String pattern;

        public DateFormatter(String pattern) {
            this.pattern = pattern;
        }

        public String format(DateTime value) {
            return value.format(pattern);
        }
    }
}
