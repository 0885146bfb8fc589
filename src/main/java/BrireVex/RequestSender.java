package BrireVex;

/**
 * Sends a GET request and hands each JSON record at the builder's record paths to its processor,
 * as the current row of the builder's context.
 */
public class RequestSender {
    private final String url;
    private final RequestBuilder builder;
    private CustomFieldParser parser = new CustomFieldParser();

    public RequestSender(String url, RequestBuilder builder) {
        this.url = url;
        this.builder = builder;
    }

    public void setParser(CustomFieldParser parser) {
        this.parser = parser;
    }

    public void send() throws DataException {
        String body = HttpUtils.send("GET", url, builder.headerType, null);
        for (String recordPath : builder.recordPaths) {
            if (holdsAnotherPath(recordPath)) {
                continue;
            }
            // One context object takes each row in turn, so the processor must read the row inside
            // processRecord; the next row replaces it.
            for (RowData row : parser.parse(body, recordPath, builder.xPathMap)) {
                builder.context.setRow(row);
                builder.processor.processRecord(builder.context);
            }
        }
    }

    /** A record path that another listed path lies under is those records' container, not a source of rows. */
    private boolean holdsAnotherPath(String recordPath) {
        // The slash keeps "/json/task" from counting as holding "/json/tasks". With
        // "/json/tasks/sub" also listed, "/json/tasks" yields no rows.
        String prefix = recordPath.endsWith("/") ? recordPath : recordPath + "/";
        for (String other : builder.recordPaths) {
            if (!other.equals(recordPath) && other.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
