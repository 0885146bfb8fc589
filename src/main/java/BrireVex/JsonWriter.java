package BrireVex;

import java.math.BigDecimal;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a JSON document from values put at paths such as "/json/a[0]/b": the first step names
 * the document itself, "[n]" an array element; missing objects and arrays are created on the way.
 */
public class JsonWriter {
    private Object root;
    private boolean formatted = true;

    public void setFormatted(boolean formatted) {
        this.formatted = formatted;
    }

    /** Puts the value with its type inferred: numbers and booleans bare, other text as a string. */
    public void put(String path, String value) {
        // stringToValue turns "5" into a number, "true" into a boolean and "null" into
        // JSONObject.NULL; other text stays a string.
        put(path, JSONObject.stringToValue(value));
    }

    /** Puts the value as a {@link NodeTypes#STRING} or a {@link NodeTypes#NUMBER}. */
    public void put(String path, String value, int type) {
        // A NUMBER that is not numeric text throws NumberFormatException; every type other than
        // NUMBER keeps the text as given.
        put(path, type == NodeTypes.NUMBER ? (Object) new BigDecimal(value) : value);
    }

    private void put(String path, Object value) {
        // "/json/a[0]/b" gives the steps json, a[0] and b.
        String[] steps = StringUtil.tokenize(path, "/");
        Object holder = null;
        Object key = null;
        for (int s = 0; s < steps.length; s++) {
            String step = steps[s];
            int b = step.indexOf('[');
            String name = b < 0 ? step : step.substring(0, b);
            // From the second step on, the holder becomes the object at the previous key; the
            // first step only names the document.
            if (s > 0) {
                holder = child(holder, key, JSONObject.class);
                key = name;
            }
            // "a[0]" makes the holder the array at "a" and the key the index 0; a first step with
            // an index makes the document an array.
            if (b >= 0) {
                holder = s == 0 ? rootOf(JSONArray.class) : child(holder, key, JSONArray.class);
                // Reads the text between '[' and the step's last character, so a step holds one
                // index.
                key = Integer.parseInt(step.substring(b + 1, step.length() - 1));
            }
        }
        // A path of one step without an index replaces the whole document with the value.
        if (holder == null) {
            root = value;
        } else if (holder instanceof JSONArray) {
            ((JSONArray) holder).put((Integer) key, value);
        } else {
            ((JSONObject) holder).put((String) key, value);
        }
    }

    private Object rootOf(Class<?> type) {
        // A document of the other kind is replaced, dropping everything put before.
        if (!type.isInstance(root)) {
            root = type == JSONArray.class ? new JSONArray() : new JSONObject();
        }
        return root;
    }

    /** The container at holder[key], created with the given type when missing. */
    private Object child(Object holder, Object key, Class<?> type) {
        if (holder == null) {
            return rootOf(type);
        }
        Object c = holder instanceof JSONArray
            ? ((JSONArray) holder).opt((Integer) key) : ((JSONObject) holder).opt((String) key);
        // A value of the wrong kind at the key is overwritten by a new, empty container.
        if (!type.isInstance(c)) {
            c = type == JSONArray.class ? new JSONArray() : new JSONObject();
            // JSONArray.put at an index past the end pads the gap with JSONObject.NULL.
            if (holder instanceof JSONArray) {
                ((JSONArray) holder).put((Integer) key, c);
            } else {
                ((JSONObject) holder).put((String) key, c);
            }
        }
        return c;
    }

    /** Empties the document. */
    public void clear() {
        root = null;
    }

    /** The document, or "" when nothing was put. */
    @Override
    public String toString() {
        if (root == null) {
            // Empty text rather than "null" when nothing was put.
            return "";
        }
        // An indent of 0 prints compact JSON on one line.
        int indent = formatted ? 2 : 0;
        return root instanceof JSONArray ? ((JSONArray) root).toString(indent)
            : root instanceof JSONObject ? ((JSONObject) root).toString(indent) : String.valueOf(root);
    }
}
