package BrireVex;

import java.util.Vector;
import org.json.JSONObject;

/**
 * Evaluates paths in a JSON text: the first argument is the text, each further one a path (in
 * the forms {@link BaseNode} reads, where a [x] stands for every index of the array at that point).
 */
public class PathEvaluator {

    private PathEvaluator() {
    }

    /**
     * For each path, the value at it, or null when there is none or it is a JSON null; a path
     * with [x] gives one such value for each path that it expands to.
     */
    public static Vector<Object> evaluate(String[] args) {
        // args[0] is the JSON text and must be present; with no further argument the result is
        // empty.
        ParentNode parent = new ParentNode(args[0]);
        Vector<Object> values = new Vector<>();
        for (int i = 1; i < args.length; i++) {
            addValues(parent, args[i], values);
        }
        return values;
    }

    /** Adds the value at the path, after putting each index of the array at its first [x] in place. */
    private static void addValues(ParentNode parent, String path, Vector<Object> values) {
        // Only the first [x] is replaced here; later ones stay in the built paths and the
        // recursion expands them. Example: a[x].b[x] with two elements in a gives a[0].b[x] and
        // a[1].b[x].
        int x = path.indexOf("[x]");
        if (x < 0) {
            Object value = BaseNode.find(parent.getDocument(), path);
            values.add(value == JSONObject.NULL ? null : value);
            return;
        }
        BaseNode node = new BaseNode(parent);
        node.select(path.substring(0, x));
        // An empty array adds no value at all, unlike a missing plain path, which adds one null.
        for (int j = 0; j < node.getCount(); j++) {
            addValues(parent, path.substring(0, x) + "[" + j + "]" + path.substring(x + 3), values);
        }
    }
}
