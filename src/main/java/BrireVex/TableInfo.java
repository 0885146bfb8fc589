package BrireVex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A table of the API: its names, its properties (other:select, other:parent, ...; names match
 * ignoring case) and its columns.
 */
public class TableInfo {
    private final String catalogName;
    private final String schemaName;
    private final String name;
    private final String tableType;
    private final Map<String, String> properties = new HashMap<>();
    private final List<ColumnMetadata> columns = new ArrayList<>();

    /**
     * @param tableType TABLE or VIEW
     */
    public TableInfo(String catalogName, String schemaName, String name, String tableType,
                     Map<String, String> properties) {
        this.catalogName = catalogName;
        this.schemaName = schemaName;
        this.name = name;
        this.tableType = tableType;
        for (Map.Entry<String, String> e : properties.entrySet()) {
            // Keys go through setProperty, so they are stored lower-cased, and keys that differ
            // only in case keep one value.
            setProperty(e.getKey(), e.getValue());
        }
    }

    public String getName() {
        return name;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getSchemaName() {
        return schemaName;
    }

    /** TABLE or VIEW. */
    public String getTableType() {
        return tableType;
    }

    public String getProperty(String name) {
        // The name is lower-cased before lookup, so "Other:Select" finds "other:select".
        return properties.get(name.toLowerCase());
    }

    public void setProperty(String name, String value) {
        properties.put(name.toLowerCase(), value);
    }

    public void addColumn(ColumnMetadata column) {
        columns.add(column);
    }

    /** The index of the column named column, else of the one named alias, else -1. */
    public int indexOf(String column, String alias) {
        // The column name is tried against every column before the alias: with columns [Id, Name],
        // indexOf("x", "name") is 1. A null name matches nothing.
        for (String n : new String[] {column, alias}) {
            for (int i = 0; i < columns.size(); i++) {
                if (columns.get(i).getName().equalsIgnoreCase(n)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The column of that name (ignoring case); a name the table lacks is an error. */
    public ColumnMetadata getColumn(String name) throws DataException {
        int i = indexOf(name, null);
        if (i < 0) {
            throw Exceptions.create("Column '{0}' not found in table '{1}'.", name, this.name);
        }
        return columns.get(i);
    }

    // Members the paged queries and custom-field metadata call.

    public List<ColumnMetadata> getColumns() {
        // The live list is returned, so columns added to it show in the table.
        return columns;
    }

    /** Whether the table's columns are all static, so it has no custom fields (other:static). */
    public boolean isStatic() {
        // A missing property counts as false.
        return StringUtil.parseBoolean(getProperty("other:static"), false);
    }
}
