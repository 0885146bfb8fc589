package BrireVex;

/**
 * The paging state of one call of a paged query: the context its rows go to, the page token it
 * asks for, its paging holder, and the store the statement's calls share.
 */
public class bbf {
    private final RequestContext context;
    private final String token;
    private final dnd paging;
    private final ogc store;

    /**
     * @param token the next-page token of an earlier call, or null for the first page
     * @param paging the paging holder, or null
     */
    public bbf(RequestContext context, String token, dnd paging, ogc store) {
        this.context = context;
        this.token = token;
        this.paging = paging;
        this.store = store;
    }

    public RequestContext getContext() {
        return context;
    }

    /** The shared store. */
    public ogc d() {
        return store;
    }

    /** The paging holder. */
    public dnd e() {
        return paging;
    }

    /** The page token asked for. */
    public String f() {
        return token;
    }
}
