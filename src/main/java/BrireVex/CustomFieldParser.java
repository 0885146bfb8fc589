/*
 * Parsing runs in three stages: collect spreads arrays into their items, the path steps narrow the
 * node list one member at a time, and flatten turns each remaining object into a row. The mapping
 * then copies the flattened values into column names. A non-object node at any stage drops out
 * without an error.
 */
package BrireVex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads a JSON response into records: the objects at a record path (/json/ is the document, each
 * further step a member; lists on the way are walked item by item), each flattened to dotted
 * paths such as custom_fields.0.label_name, with the values of the mapped paths set by column name.
 */
public class CustomFieldParser {

    public List<RowData> parse(String json, String recordPath, Map<String, String> xPathMap) {
        List<Object> nodes = new ArrayList<>();
        collect(new JSONTokener(json).nextValue(), nodes);
        // With recordPath "/json/items/data", the steps are items then data, because the /json/
        // prefix is treated as the document root.
        for (String step : StringUtil.tokenize(StringUtil.replace(recordPath, "/json/", "/"), "/")) {
            List<Object> next = new ArrayList<>();
            for (Object node : nodes) {
                // A step on a scalar or a missing member adds nothing, so a bad path yields an
                // empty list rather than an exception.
                collect(node instanceof JSONObject ? ((JSONObject) node).opt(step) : null, next);
            }
            nodes = next;
        }
        List<RowData> rows = new ArrayList<>();
        for (Object node : nodes) {
            if (node instanceof JSONObject) {
                RowData row = new RowData();
                flatten("", node, row);
                for (Map.Entry<String, String> e : xPathMap.entrySet()) {
                    // A key such as /json/items/custom_fields/0/label_name under record path
                    // /json/items becomes custom_fields.0.label_name. It then matches the dotted
                    // names that flatten writes.
                    String path = StringUtil.startsWith(e.getKey(), recordPath) ? e.getKey().substring(recordPath.length()) : e.getKey();
                    String[] found = row.getValues(String.join(".", StringUtil.tokenize(path, "/")));
                    // When a path has several values, the first one is used; with no value the
                    // column stays unset.
                    if (found.length > 0) {
                        row.setValue(e.getValue(), found[0]);
                    }
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private static void collect(Object node, List<Object> into) {
        if (node instanceof JSONArray) {
            for (Object item : (JSONArray) node) {
                collect(item, into);
            }
        } else if (node != null) {
            into.add(node);
        }
    }

    /**
     * The prefix carries the dotted path so far plus a trailing dot, and array items use their
     * index as the step.
     */
    private static void flatten(String prefix, Object node, RowData row) {
        if (node instanceof JSONObject) {
            for (String key : ((JSONObject) node).keySet()) {
                flatten(prefix + key + ".", ((JSONObject) node).get(key), row);
            }
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                flatten(prefix + i + ".", ((JSONArray) node).get(i), row);
            }
        } else if (node != JSONObject.NULL) {
            row.setValue(prefix.substring(0, prefix.length() - 1), String.valueOf(node));
        }
    }
}
