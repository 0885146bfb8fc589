package BrireVex;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.json.JSONObject;

/**
 * The HTTP calls to the API.
 */
public class HttpUtils {
    /**
     * One client serves every call; a java.net.http.HttpClient may be shared across threads.
     */
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    private HttpUtils() {
    }

    /** The URL of a request: a URL with no scheme is taken relative to the session's API host. */
    public static String buildRequestUrl(Session session, String url) throws DataException {
        // An absolute URL passes unchanged. Otherwise a "/" is put in front, "//" is collapsed,
        // and the first character is cut, so "tasks" and "/tasks" both join the base as "tasks".
        return url.contains("://") ? url : ProjectsApiUtils.buildBaseUrl(session) + StringUtil.replace("/" + url, "//", "/").substring(1);
    }

    /**
     * Sends a request and returns the response's text.
     *
     * @param body the form-encoded body, or null for none
     * @throws DataException with the HTTP status or the API's error code, when the API answers with an error
     */
    static String send(String method, String url, HeaderType accept, String body) throws DataException {
        // URI.create throws IllegalArgumentException for a URL it cannot parse.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url))
            .header("Accept", accept.mimeType)
            .method(method.toUpperCase(), body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        // The Content-Type is sent only with a body.
        if (body != null) {
            request.header("Content-Type", "application/x-www-form-urlencoded");
        }
        try {
            HttpResponse<String> response = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
            // A status of 400 or more fails at once, before the body is looked at for an error
            // object.
            if (response.statusCode() >= 400) {
                throw Exceptions.create(ErrorInfoBuilder.format("HTTP {0} from {1}: {2}", response.statusCode(), url, response.body())
                    .code(response.statusCode()).build());
            }
            // The API reports some errors as {"error": {"code": ..., "message": ...}}.
            JSONObject error = response.body().startsWith("{") ? new JSONObject(response.body()).optJSONObject("error") : null;
            // A response below 400 whose object body has an "error" member still fails; optInt
            // gives code 0 when "code" is missing or not a number.
            if (error != null) {
                throw Exceptions.create(ErrorInfoBuilder.format("Error {0} from {1}: {2}", error.opt("code"), url, error.opt("message"))
                    .code(error.optInt("code")).build());
            }
            return response.body();
        } catch (IOException e) {
            // Connection failures and timeouts end up here, reported with the URL.
            throw Exceptions.create("Request to {0} failed: {1}", url, StringUtil.getMessage(e));
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, so callers up the stack still see the interrupt.
            Thread.currentThread().interrupt();
            throw Exceptions.create("Request to {0} was interrupted.", url);
        }
    }
}
