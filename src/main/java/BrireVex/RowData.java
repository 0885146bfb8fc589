package BrireVex;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * One JSON record of a response, flattened to dotted paths (custom_fields.0.label_name), with the
 * named values set on it.
 */
public class RowData {
    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    /** The value of that name or dotted path, or null. */
    public String getValue(String name) {
        return values.get(name);
    }

    /** Sets a named value. */
    public void setValue(String name, String value) {
        values.put(name, value);
    }

    /** The values whose names match the pattern, where "*" stands for any run of characters, in order. */
    public String[] getValues(String pattern) {
        // Literal parts are quoted and each "*" becomes ".*", so "custom_fields.*.label_name"
        // matches "custom_fields.0.label_name". Results follow insertion order.
        Pattern p = Pattern.compile(("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q"));
        ArrayList<String> list = new ArrayList<>();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (p.matcher(e.getKey()).matches()) {
                list.add(e.getValue());
            }
        }
        return list.toArray(new String[0]);
    }

    /** The record's names by their lower-case form. */
    public LinkedHashMap<String, String> getNames() {
        LinkedHashMap<String, String> names = new LinkedHashMap<>();
        for (String name : values.keySet()) {
            // Names that differ only in case collapse to one entry, and the last one added wins.
            names.put(name.toLowerCase(), name);
        }
        return names;
    }

    /** The record's values by name; changes show in the record. */
    public LinkedHashMap<String, String> getValues() {
        return values;
    }
}
