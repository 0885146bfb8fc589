package BrireVex;

import java.util.Hashtable;

/**
 * Builds the metadata of the API's tables.
 */
public class MetadataUtils {
    private MetadataUtils() {
    }

    /**
     * The table of that name from {@link EntityDefinitions}, with the session's PortalId and
     * ProjectId as other:PortalId and other:ProjectId.
     *
     * @param required whether a table that does not exist is an error, rather than null
     * @param withColumns whether the table's columns are loaded
     */
    public static TableInfo getTableInfo(Session session, String catalogName, String schemaName,
                                         String tableName, boolean required, boolean withColumns)
        throws DataException {
        Hashtable<String, String> row = EntityDefinitions.getEntity(tableName);
        if (row == null) {
            if (required) {
                throw Exceptions.create("Table '{0}' does not exist.", tableName);
            }
            return null;
        }
        String title = row.get("title");
        TableInfo table = new TableInfo(catalogName, schemaName, title, row.get("tableType"), row);
        table.setProperty("other:internalName", title);
        table.setProperty("other:PortalId", session.getProperty("PortalId"));
        table.setProperty("other:ProjectId", session.getProperty("ProjectId"));
        if (withColumns) {
            for (ColumnMetadata.Builder column
                : ColumnLoader.loadColumns(catalogName, schemaName, title, null, session)) {
                table.addColumn(column.build());
            }
        }
        return table;
    }
}
