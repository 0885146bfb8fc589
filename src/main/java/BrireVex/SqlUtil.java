package BrireVex;

/**
 * Helpers for SQL statements, operators and columns.
 */
public class SqlUtil {
    private SqlUtil() {
    }

    /** The statement's operation name, for example "SELECT". */
    public static String operationName(StatementType type) {
        return type.name();
    }

    /**
     * Whether the operator is one of the supported ones, a comma-separated list of symbols such as
     * "=,IN"; an empty list supports every operator.
     */
    public static boolean supportsOperator(String supported, Operator op) {
        return StringUtil.isNullOrEmpty(supported)
            || StringUtil.contains(StringUtil.tokenize(supported, ", "), op.symbol, true);
    }

    /** The column's name qualified by its catalog, schema and table, for example "a.b.Tasks.Id". */
    public static String qualifiedName(ColumnMetadata column) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[] {column.getCatalogName(), column.getSchemaName(), column.getTableName()}) {
            // Null or empty parts are skipped, so a column with only schema "b" and table "Tasks"
            // gives "b.Tasks.Id".
            if (!StringUtil.isNullOrEmpty(part)) {
                sb.append(part).append('.');
            }
        }
        return sb.append(column.getName()).toString();
    }
}
