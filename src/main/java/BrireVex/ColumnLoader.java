package BrireVex;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.JDBCType;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the static columns of the API's tables from the schema resource: per table a list of
 * columns, each with its name, "type" (a java.sql.JDBCType name, VARCHAR when left out), "key"
 * and its properties (other:*, default).
 */
public class ColumnLoader {
    private static final String SCHEMA = "schema.json";

    private ColumnLoader() {
    }

    /**
     * The columns of the table.
     *
     * @param fileName the schema resource beside this class, the default one when null
     */
    public static ArrayList<ColumnMetadata.Builder> loadColumns(String catalogName, String schemaName,
        String tableName, String fileName, Session session) throws DataException {
        ArrayList<ColumnMetadata.Builder> result = new ArrayList<>();
        // A null or empty file name both mean schema.json.
        String resource = StringUtil.defaultIfEmpty(fileName, SCHEMA);
        // A table absent from the schema gives no columns rather than an error.
        JSONArray columns = readResource(resource).optJSONArray(tableName);
        for (int i = 0; columns != null && i < columns.length(); i++) {
            // getString throws JSONException for a column without a name.
            JSONObject c = columns.getJSONObject(i);
            ColumnMetadata.Builder b = new ColumnMetadata.Builder()
                .setCatalogName(catalogName).setSchemaName(schemaName).setTableName(tableName)
                .setColumnName(c.getString("name"))
                .setDataType(JDBCType.valueOf(c.optString("type", "VARCHAR")).getVendorTypeNumber())
                .setKey(c.optBoolean("key"));
            for (String key : c.keySet()) {
                if (!key.equals("name") && !key.equals("type") && !key.equals("key")) {
                    // Every other key is kept as a text property, nested values as their JSON
                    // text; setProperty lowers the name.
                    b.setProperty(key, c.get(key).toString());
                }
            }
            result.add(b);
        }
        return result;
    }

    /** Reads a JSON resource that ships beside this class. */
    static JSONObject readResource(String resource) throws DataException {
        // The resource is found relative to this class's package and is read again on every call,
        // with nothing cached.
        try (InputStream in = ColumnLoader.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw Exceptions.create("Resource '{0}' not found.", resource);
            }
            // The resource is read whole as UTF-8.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw Exceptions.create("Resource '{0}' can not be read: {1}", resource, e.getMessage());
        }
    }

    /** Hands a listed column to the request's context. */
    public static void writeColumn(ColumnMetadata column, RequestContext context) {
        context.addColumn(column);
    }
}
