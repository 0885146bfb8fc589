package BrireVex;

/**
 * Base of the handler of a paged query: what one call hands in.
 */
public abstract class hhf {
    /** The context the rows go to. */
    protected RequestContext a;
    /** The table's name. */
    protected String b;
    /** The call's paging state. */
    protected bbf c;
    /** The builder of the request URI. */
    protected ApiQueryBuilder d;
    /** The table, for its columns. */
    protected TableInfo e;
    /** The table, for its properties. */
    protected TableInfo f;
    /** The query. */
    protected QueryType g;
    /** The session. */
    protected Session h;
    /** Whether dates run from the session's __test_date_now rather than today. */
    protected boolean i;

    /** Fetches the rows the query asks for, the page the call's state names. */
    public abstract void a(Session session, QueryType query, bbf cc) throws DataException;

    /** Reads the call's inputs: the table, its URI builder and the context its rows go to. */
    protected void b(Session session, QueryType query, bbf cc) throws DataException {
        h = session;
        g = query;
        c = cc;
        a = cc.getContext();
        e = f = MetadataUtils.getTableInfo(session, session.getDefaultCatalogName(),
            session.getDefaultSchemaName(), query.getTableName(), true, true);
        b = f.getName();
        d = new ApiQueryBuilder(session, f, query);
        i = !StringUtil.isNullOrEmpty(session.getProperty("__test_date_now"));
    }
}
