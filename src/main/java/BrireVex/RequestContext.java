package BrireVex;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The attributes that a client sends with a request, such as CatalogName and SchemaName.
 */
public class RequestContext {
    private final Map<String, String> properties;

    public RequestContext(Map<String, String> properties) {
        // The map itself is kept, so later changes the caller makes to it show through
        // getProperty.
        this.properties = properties;
    }

    /** The attribute of that name, or null. */
    public String getProperty(String name) {
        return properties.get(name);
    }

    // Where the rows of a request go.
    private RowData row;
    private final List<Map<String, String>> rows = new ArrayList<>();
    private final List<ColumnMetadata> columns = new ArrayList<>();

    /** The record being processed. */
    public RowData getRow() {
        return row;
    }

    public void setRow(RowData row) {
        this.row = row;
    }

    /** Adds the current row's values as a result row. */
    public void addRow() {
        // A row must be set first. Its values are copied when added, in their iteration order, so
        // later changes to the current row leave earlier result rows as they were.
        rows.add(new LinkedHashMap<>(row.getValues()));
    }

    /**
     * This is the list itself; rows are in the order addRow was called.
     */
    public List<Map<String, String>> getRows() {
        return rows;
    }

    /** Adds a column as a result of a metadata request. */
    public void addColumn(ColumnMetadata column) {
        columns.add(column);
    }

    public List<ColumnMetadata> getColumns() {
        return columns;
    }
}
