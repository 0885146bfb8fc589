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

    // Query rewriting: the metadata of a query's tables, read for a session.
    private Session session;

    public SchemaSource() {
    }

    /** A source that reads table metadata for the session. */
    public SchemaSource(Session session) {
        this.session = session;
    }

    /** The TableInfo, with columns, of each table the query reads that exists, by lower-case name. */
    public java.util.Hashtable<String, TableInfo> getTableMetadata(QueryType query) throws DataException {
        java.util.Hashtable<String, TableInfo> tables = new java.util.Hashtable<>();
        for (String name : query.getTableNames()) {
            TableInfo table = MetadataUtils.getTableInfo(session, null, null, name, false, true);
            // Hashtable refuses null values, so a table the lookup does not find is left out
            // rather than put.
            if (table != null) {
                // Names that differ only in case share one key, and the later table replaces the
                // earlier one.
                tables.put(name.toLowerCase(), table);
            }
        }
        return tables;
    }
}
