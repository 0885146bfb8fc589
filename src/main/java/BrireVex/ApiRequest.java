package BrireVex;

/**
 * A request to the API, by its full URL.
 */
public class ApiRequest {
    final String url;

    private ApiRequest(String url) {
        this.url = url;
    }

    /** The request for a path on the session's API host, or for a full URL. */
    public static ApiRequest create(Session session, String path) throws DataException {
        // The URL is fixed at creation: the field is final and nothing here sets it again.
        return new ApiRequest(HttpUtils.buildRequestUrl(session, path));
    }
}
