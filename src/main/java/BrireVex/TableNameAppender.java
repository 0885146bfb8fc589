package BrireVex;

import java.util.List;

/**
 * Qualifies a column that stands on a nested-query table with that table's name.
 */
class TableNameAppender {
    private final String tableName;

    /**
     * @param tableName the name to qualify with; null for the name of the column's own table
     * @param translationContext the translation the appender works for
     */
    TableNameAppender(String tableName, TranslationContext translationContext) {
        this.tableName = tableName;
    }

    /** Qualifies the node if it is a column on a nested query; a nested query without name is an error. */
    void append(QueryNode node, List<Exception> exceptions, VisitContext context) {
        if (!(node instanceof ColumnNode)) {
            return;
        }
        ColumnNode column = (ColumnNode) node;
        TableNode table = column.getTable();
        // Columns on plain tables, and columns with no table, are left unqualified.
        if (table == null || !table.isNested()) {
            return;
        }
        // A name given to the appender overrides the nested query's own name.
        String name = tableName != null ? tableName : table.getName();
        if (StringUtil.isNullOrEmpty(name)) {
            // The error is added to the list rather than thrown, and the column stays unqualified.
            exceptions.add(Exceptions.create("The nested query of column '{0}' has no name.", column.getName()));
            return;
        }
        column.setQualifier(name);
    }
}
