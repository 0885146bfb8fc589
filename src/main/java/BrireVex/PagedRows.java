package BrireVex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the paged query handler: the output row's layout and the shared store.
 */
public class PagedRows {
    private PagedRows() {
    }

    /**
     * Turns a record's name index (lower-case name to name) into the output row's layout: each
     * selected column in order (all the table's columns when the query selects none or "*"), to
     * the record name it is read from (its name or other:internalName); records match names ignoring case.
     */
    @SuppressWarnings("unchecked")
    public static void buildLayout(HashMap layout, TableInfo table, List<ColumnRef> select, Hashtable values) {
        // The name index is copied first, because layout is the same map that is cleared and
        // refilled as the output.
        HashMap<String, String> names = new HashMap<>(layout);
        layout.clear();
        values.clear();
        List<String> columns = new ArrayList<>();
        // A null select counts as empty, so it falls back to all the table's columns.
        for (ColumnRef ref : select == null ? List.<ColumnRef>of() : select) {
            columns.add(ref.getName());
        }
        // A "*" anywhere in the select list drops the other selected names too.
        if (columns.isEmpty() || columns.contains("*")) {
            columns.clear();
            table.getColumns().forEach(c -> columns.add(c.getName()));
        }
        for (String column : columns) {
            String key = names.get(column.toLowerCase());
            // The table columns are only consulted while key is null, so the first column with a
            // matching name and an internal name wins.
            for (ColumnMetadata c : table.getColumns()) {
                String internal = c.getProperty("other:internalName");
                if (key == null && c.getName().equalsIgnoreCase(column) && internal != null) {
                    // Example: column Name with internal name title and index {title=Title} reads
                    // from Title; with no index entry it reads from title.
                    key = names.getOrDefault(internal.toLowerCase(), internal);
                }
            }
            // With no match, the column reads from a record name equal to itself.
            layout.put(column, key == null ? column : key);
        }
    }

    /** Replaces a record's values with the output row the layout gives, using values as scratch. */
    @SuppressWarnings("unchecked")
    public static void applyLayout(HashMap layout, Map<String, String> record, Hashtable values) {
        values.clear();
        for (Map.Entry<String, String> e : ((HashMap<String, String>) layout).entrySet()) {
            String value = record.get(e.getValue());
            for (Iterator<String> k = record.keySet().iterator(); value == null && k.hasNext(); ) {
                String name = k.next();
                value = name.equalsIgnoreCase(e.getValue()) ? record.get(name) : null;
            }
            // values is a Hashtable, which rejects null values, so a missing value is left out
            // rather than stored.
            if (value != null) {
                values.put(e.getKey(), value);
            }
        }
        // The record is both source and output, so it is cleared only after every value was
        // gathered. Each layout column is put back, null where none was found, so record must
        // accept null values.
        record.clear();
        for (Object column : layout.keySet()) {
            record.put((String) column, (String) values.get(column));
        }
    }

    /** Stores a value in the shared store. */
    public static void setShared(SharedStore store, String name, Object value) {
        store.setValue(name, value);
    }

    /** A value of the shared store, or null. */
    public static Object getShared(SharedStore store, String name) {
        return store.get(name);
    }
}
