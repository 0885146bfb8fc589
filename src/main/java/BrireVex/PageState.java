package BrireVex;

/**
 * The paging state of one call of a paged query: the context its rows go to, the page token it
 * asks for, its paging holder, and the store the statement's calls share.
 */
public class PageState {
    /**
     * All four fields are final, so asking for another page needs a new PageState; the token can't
     * change here.
     */
    private final RequestContext context;
    private final String token;
    private final Paging paging;
    private final SharedStore store;

    /**
     * @param token the next-page token of an earlier call, or null for the first page
     * @param paging the paging holder, or null
     */
    public PageState(RequestContext context, String token, Paging paging, SharedStore store) {
        this.context = context;
        this.token = token;
        this.paging = paging;
        this.store = store;
    }

    /**
     * PagedQueryBase.init takes the call's context from here.
     */
    public RequestContext getContext() {
        return context;
    }

    /** The shared store. */
    public SharedStore getStore() {
        return store;
    }

    /** The paging holder. */
    public Paging getPaging() {
        return paging;
    }

    /** The page token asked for. */
    public String getToken() {
        return token;
    }
}
