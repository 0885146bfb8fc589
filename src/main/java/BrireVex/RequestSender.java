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
            for (RowData row : parser.parse(body, recordPath, builder.xPathMap)) {
                builder.context.setRow(row);
                builder.processor.processRecord(builder.context);
            }
        }
    }
}
