package BrireVex;

/**
 * Base of the handler of a paged query: what one call hands in.
 */
public abstract class PagedQueryBase {
    /** The context the rows go to. */
    protected RequestContext context;
    /** The table's name. */
    protected String tableName;
    /** The call's paging state. */
    protected PageState pageState;
    /** The builder of the request URI. */
    protected ApiQueryBuilder uriBuilder;
    /** The table: its columns and properties. */
    protected TableInfo table;
    /** The query. */
    protected QueryType query;
    /** The session. */
    protected Session session;
    /** Whether dates run from the session's __test_date_now rather than today. */
    protected boolean useTestDate;

    /** Fetches the rows the query asks for, the page the call's state names. */
    public abstract void execute(Session session, QueryType query, PageState state) throws DataException;

    /** Reads the call's inputs: the table, its URI builder and the context its rows go to. */
    protected void init(Session session, QueryType query, PageState state) throws DataException {
        this.session = session;
        this.query = query;
        pageState = state;
        context = state.getContext();
        // The table is looked up in the session's default catalog and schema. This must come
        // before the URI builder, which takes the table.
        table = MetadataUtils.getTableInfo(session, session.getDefaultCatalogName(),
            session.getDefaultSchemaName(), query.getTableName(), true, true);
        // The name is taken from the table that was found, not from the query's text.
        tableName = table.getName();
        uriBuilder = new ApiQueryBuilder(session, table, query);
        // Any non-empty value turns test dates on; the value itself is not read here.
        useTestDate = !StringUtil.isNullOrEmpty(session.getProperty("__test_date_now"));
    }
}
