package BrireVex;

/**
 * One call of an API request with a given HTTP method.
 */
public class HttpCall {
    private final ApiRequest request;
    private final String body;

    /** @param body the form-encoded body, or null for none */
    public HttpCall(ApiRequest request, String body) {
        // A null body makes send use no body and no Content-Type.
        this.request = request;
        this.body = body;
    }

    /** Sends the request and returns the response's text. */
    public String execute(String method) throws DataException {
        // send upper-cases the method, so "get" works as well as "GET".
        return HttpUtils.send(method, request.url, HeaderType.JSON, body);
    }
}
