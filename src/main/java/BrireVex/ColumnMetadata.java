/*
 * Describes one table column and builds it through the nested Builder, whose setters return the
 * builder so calls chain and whose build hands its values to the private constructor. Property
 * names are lowercased both when stored and when looked up, so "Other:ReadOnly" and
 * "other:readonly" reach one entry; a column with no data type set gets 12, the java.sql.Types
 * code for VARCHAR.
 */
package BrireVex;

import java.util.HashMap;
import java.util.Map;

/**
 * A column of a table: its names, SQL type, whether it is the key, and its properties
 * (other:internalName, other:filterable, ...), whose names match ignoring case.
 */
public class ColumnMetadata {
    private final String catalogName;
    private final String schemaName;
    private final String tableName;
    private final String name;
    private final int sqlType;
    private final boolean key;
    private final Map<String, String> properties;

    private ColumnMetadata(Builder b) {
        this.catalogName = b.catalogName;
        this.schemaName = b.schemaName;
        this.tableName = b.tableName;
        this.name = b.columnName;
        this.sqlType = b.dataType;
        this.key = b.key;
        // Copying the map means properties set on the builder after build do not reach a column
        // already built.
        this.properties = new HashMap<>(b.properties);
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

    public String getTableName() {
        return tableName;
    }

    /** The java.sql.Types code, for example 91 for DATE and 93 for TIMESTAMP. */
    public int getSqlType() {
        return sqlType;
    }

    public boolean isKey() {
        return key;
    }

    public String getProperty(String name) {
        // The name is lowercased like the stored keys; a missing property gives null and a null
        // name throws NullPointerException.
        return properties.get(name.toLowerCase());
    }

    /** Builds a column. */
    public static class Builder {
        private String catalogName;
        private String schemaName;
        private String tableName;
        private String columnName;
        private int dataType = 12;
        private boolean key;
        private final Map<String, String> properties = new HashMap<>();

        public Builder setCatalogName(String catalogName) {
            this.catalogName = catalogName;
            return this;
        }

        public Builder setSchemaName(String schemaName) {
            this.schemaName = schemaName;
            return this;
        }

        public Builder setTableName(String tableName) {
            this.tableName = tableName;
            return this;
        }

        public Builder setColumnName(String columnName) {
            this.columnName = columnName;
            return this;
        }

        public Builder setDataType(int dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setKey(boolean key) {
            this.key = key;
            return this;
        }

        public Builder setProperty(String name, String value) {
            // Setting the same name again in any letter case replaces the earlier value.
            properties.put(name.toLowerCase(), value);
            return this;
        }

        public String getProperty(String name) {
            return properties.get(name.toLowerCase());
        }

        public ColumnMetadata build() {
            // Each call makes a new column from the builder's current values, so one builder can
            // produce several columns.
            return new ColumnMetadata(this);
        }

        /** Marks the column read-only (other:readonly), as a view's columns are. */
        public Builder setReadOnly(boolean readOnly) {
            // The flag goes through setProperty, so it is read back with getProperty in any letter
            // case.
            return setProperty("other:readonly", StringUtil.toString(readOnly));
        }
    }
}
