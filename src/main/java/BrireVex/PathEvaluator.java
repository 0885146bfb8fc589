package BrireVex;

import java.util.Vector;
import org.json.JSONObject;

/**
 * Evaluates paths in a JSON text: the first argument is the text, each further one a path (in
 * the forms {@link BaseNode} reads).
 */
public class PathEvaluator {

    private PathEvaluator() {
    }

    /** For each path, the value at it, or null when there is none or it is a JSON null. */
    public static Vector<Object> evaluate(String[] args) {
        Object document = new ParentNode(args[0]).getDocument();
        Vector<Object> values = new Vector<>();
        for (int i = 1; i < args.length; i++) {
            Object value = BaseNode.find(document, args[i]);
            values.add(value == JSONObject.NULL ? null : value);
        }
        return values;
    }
}
