/*
 * Stand-in for the Zoho Projects REST API, whose servers cannot be reached here: an in-memory
 * store of JSON documents by path, served by the JDK's HttpServer on a loopback port.
 * GET returns what is stored at the path (with index/range parameters, that page of its lists),
 * PUT stores the request's JSON document, POST adds a record built from the request's parameters
 * to the list at the path and returns it, DELETE removes the document. It has no canned answers.
 * Run: java stubs/ApiStandIn.java <port>
 */
package BrireVex;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
                Map<String, Object> rec = new LinkedHashMap<>(params);
                store.put(path, write(add(doc, rec)));
                out = write(rec);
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
    @SuppressWarnings("unchecked")
    private static String page(String doc, String index, String range) {
        if (index == null && range == null) {
            return doc;
        }
        Object json = new Parser(doc).value();
        int from = index == null ? 1 : Integer.parseInt(index);
        int count = range == null ? Integer.MAX_VALUE : Integer.parseInt(range);
        if (json instanceof List) {
            return write(cut((List<Object>) json, from, count));
        }
        Map<String, Object> obj = (Map<String, Object>) json;
        obj.replaceAll((name, v) -> v instanceof List ? cut((List<Object>) v, from, count) : v);
        return write(obj);
    }

    private static List<Object> cut(List<Object> list, int from, int count) {
        int start = Math.min(Math.max(from - 1, 0), list.size());
        return list.subList(start, (int) Math.min(list.size(), (long) start + count));
    }

    /** Adds the record to the list the document holds (its first list if it is an object). */
    @SuppressWarnings("unchecked")
    private static Object add(String doc, Map<String, Object> rec) {
        Object json = doc == null ? new ArrayList<Object>() : new Parser(doc).value();
        if (json instanceof List) {
            ((List<Object>) json).add(rec);
            return json;
        }
        for (Object v : ((Map<String, Object>) json).values()) {
            if (v instanceof List) {
                ((List<Object>) v).add(rec);
                return json;
            }
        }
        return new ArrayList<>(List.of(json, rec));
    }

    /** JSON text of a value read by Parser. */
    static String write(Object v) {
        if (v == null) {
            return "null";
        }
        if (v instanceof String) {
            StringBuilder sb = new StringBuilder("\"");
            for (char c : ((String) v).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            return sb.append('"').toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sb.length() == 0 ? "" : ",").append(write(e.getKey())).append(':').append(write(e.getValue()));
            }
            return "{" + sb + "}";
        }
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                sb.append(sb.length() == 0 ? "" : ",").append(write(o));
            }
            return "[" + sb + "]";
        }
        return v.toString();
    }

    /** Reads JSON text into maps, lists, strings, numbers (as text), booleans and null. */
    static class Parser {
        private final String s;
        private int i;

        Parser(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                for (i++; next() != '}'; ) {
                    String k = (String) value();
                    skip();
                    i++; // ':'
                    m.put(k, value());
                    if (next() == ',') {
                        i++;
                    }
                }
                i++;
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                for (i++; next() != ']'; ) {
                    l.add(value());
                    if (next() == ',') {
                        i++;
                    }
                }
                i++;
                return l;
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                for (i++; (c = s.charAt(i++)) != '"'; ) {
                    if (c == '\\') {
                        c = s.charAt(i++);
                        if (c == 'u') {
                            c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                            i += 4;
                        } else {
                            c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
                        }
                    }
                    sb.append(c);
                }
                return sb.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            return word.equals("null") ? null : word.equals("true") || word.equals("false") ? (Object) Boolean.valueOf(word) : new Number(word);
        }

        private char next() {
            skip();
            return s.charAt(i);
        }

        private void skip() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }
    }

    /** A JSON number, kept as its text. */
    record Number(String text) {
        public String toString() {
            return text;
        }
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
