package BrireVex;

/**
 * A request about one table; its context holds TableName, CatalogName and SchemaName and takes
 * the results.
 */
public class TableRequest {
    private final RequestContext context;

    public TableRequest(RequestContext context) {
        // The context is kept, not copied, so results written to it reach the caller.
        this.context = context;
    }

    public RequestContext getContext() {
        return context;
    }
}
