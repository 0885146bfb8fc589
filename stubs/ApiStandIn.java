/*
 * Stand-in for the Zoho Projects REST API, whose servers cannot be reached here: an in-memory
 * store of JSON documents by path, served by the JDK's HttpServer on a loopback port.
 * GET returns what is stored at the path (with index/range parameters, that page of its lists),
 * PUT stores the request's JSON document, POST adds a record built from the request's parameters
 * to the list at the path and returns it, DELETE removes the document. It has no canned answers.
 * Run (after the README's package step): java -cp 'target/dependency/*' stubs/ApiStandIn.java <port>
 */
package BrireVex;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ApiStandIn {
    /** The documents, as JSON text, by path. */
    public final Map<String, String> store = new ConcurrentHashMap<>();
    private final HttpServer server;

    public ApiStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiStandIn s = new ApiStandIn(Integer.parseInt(args[0]));
        System.out.println("API stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Stores a document at a path, as PUT does; a trailing '/' is ignored. */
    public void put(String path, String json) {
        store.put(key(path), json);
    }

    /** The document stored at a path, or null. */
    public String get(String path) {
        return store.get(key(path));
    }

    private static String key(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = key(ex.getRequestURI().getPath());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = params(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(params(body));
        }
        int status = 200;
        String out = "";
        String doc = store.get(path);
        switch (ex.getRequestMethod()) {
            case "GET":
                if (doc == null) {
                    status = 404;
                } else {
                    out = page(doc, params.get("index"), params.get("range"));
                }
                break;
            case "PUT":
                store.put(path, body);
                out = body;
                break;
            case "POST":
                JSONObject rec = new JSONObject(params);
                store.put(path, add(doc, rec).toString());
                out = rec.toString();
                break;
            case "DELETE":
                status = store.remove(path) == null ? 404 : 204;
                break;
            default:
                status = 405;
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, status == 204 || bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** The document with each list in it cut to the page starting at index (1-based) of range items. */
    private static String page(String doc, String index, String range) {
        if (index == null && range == null) {
            return doc;
        }
        Object json = new JSONTokener(doc).nextValue();
        int from = index == null ? 1 : Integer.parseInt(index);
        int count = range == null ? Integer.MAX_VALUE : Integer.parseInt(range);
        if (json instanceof JSONArray) {
            return cut((JSONArray) json, from, count).toString();
        }
        JSONObject obj = (JSONObject) json;
        for (String name : obj.keySet()) {
            if (obj.get(name) instanceof JSONArray) {
                obj.put(name, cut(obj.getJSONArray(name), from, count));
            }
        }
        return obj.toString();
    }

    private static JSONArray cut(JSONArray list, int from, int count) {
        JSONArray page = new JSONArray();
        for (int k = Math.max(from - 1, 0); k < list.length() && page.length() < count; k++) {
            page.put(list.get(k));
        }
        return page;
    }

    /** Adds the record to the list the document holds (a list of its own if it is an object). */
    private static Object add(String doc, JSONObject rec) {
        Object json = doc == null ? new JSONArray() : new JSONTokener(doc).nextValue();
        if (json instanceof JSONArray) {
            return ((JSONArray) json).put(rec);
        }
        for (String name : ((JSONObject) json).keySet()) {
            if (((JSONObject) json).get(name) instanceof JSONArray) {
                ((JSONObject) json).getJSONArray(name).put(rec);
                return json;
            }
        }
        return new JSONArray().put(json).put(rec);
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
