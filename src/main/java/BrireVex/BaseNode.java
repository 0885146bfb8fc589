package BrireVex;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A node navigating the JSON document its {@link ParentNode} holds. Its name is the path of its
 * root in the document (none: the document itself); reset moves it back to that root. Paths are
 * taken from the root in either form: "$.a.b[0]" or "/json/a/b[0]"; a path with neither prefix
 * is dotted, or slashed when it holds a "/".
 */
public class BaseNode {
    private final ParentNode parent;
    private String name;
    private Object root;
    private Object current;

    public BaseNode(ParentNode parent) {
        this.parent = parent;
        // reset runs before any setName, so the root starts as the whole document; call reset
        // again after setName to move to the named root.
        reset();
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Goes back to the node's root, the value at its name. */
    public void reset() {
        Object document = parent == null ? null : parent.getDocument();
        // A null or empty name stands for the whole document; a name missing from the document
        // gives a null root and no items.
        root = StringUtil.isNullOrEmpty(name) ? document : find(document, name);
        current = root;
    }

    /** Moves to the value at the path; at a missing path there are no items. */
    public void select(String path) {
        // Paths are always taken from the root, never from the current position, so successive
        // selects do not nest.
        current = find(root, path);
    }

    /** The number of items at the current position: an array's length, else one. */
    public int getCount() {
        // A missing value counts 0; a JSON null (JSONObject.NULL) counts 1.
        return current instanceof JSONArray ? ((JSONArray) current).length() : current == null ? 0 : 1;
    }

    public boolean hasPath(String path) {
        return find(root, path) != null;
    }

    /** The value at the path (JSONObject.NULL for a JSON null), or null when there is none. */
    static Object find(Object value, String path) {
        for (Object step : steps(path)) {
            if (step instanceof Integer) {
                int index = (Integer) step;
                // A single value counts as a list of one item.
                value = value instanceof JSONArray ? ((JSONArray) value).opt(index) : index == 0 ? value : null;
            } else if (value instanceof JSONObject) {
                value = ((JSONObject) value).opt((String) step);
            } else if (value instanceof JSONArray) {
                // A named step on an array is read as an index, so "/a/2" reaches item 2; a
                // non-number gives -1 and so no value.
                value = ((JSONArray) value).opt(StringUtil.parseInt((String) step, -1));
            } else {
                value = null;
            }
        }
        return value;
    }

    /** The path's steps: names, and Integer indexes for its [n] parts. */
    private static List<Object> steps(String path) {
        // Removing the prefix leaves "$.a.b" as ".a.b" and "/json/a/b" as "/a/b".
        String p = path.startsWith("$") ? path.substring(1) : path.startsWith("/json") ? path.substring(5) : path;
        List<Object> steps = new ArrayList<>();
        // Any '/' makes the whole path slashed, so a dot inside a slashed step stays part of its
        // name.
        for (String part : StringUtil.tokenize(p, p.indexOf('/') >= 0 ? "/" : ".")) {
            int bracket = part.indexOf('[');
            // bracket 0 means the step holds only indexes, as in "[0]", with no name to add.
            if (bracket != 0) {
                steps.add(bracket < 0 ? part : part.substring(0, bracket));
            }
            for (String index : StringUtil.tokenize(bracket < 0 ? "" : part.substring(bracket), "[]")) {
                // "b[0][2]" gives the steps "b", 0, 2; an index that is not a number throws
                // NumberFormatException.
                steps.add(Integer.valueOf(index.trim()));
            }
        }
        return steps;
    }
}
