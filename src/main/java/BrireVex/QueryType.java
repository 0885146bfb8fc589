package BrireVex;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement that a caller hands in: its operation, table, the columns it sets with their
 * values, its WHERE condition and its ORDER BY columns.
 */
public class QueryType {
    private final StatementType statementType;
    private final String tableName;
    private final List<ColumnRef> columns = new ArrayList<>();
    private final List<OrderBy> orderBy = new ArrayList<>();
    private Condition condition;

    public QueryType(StatementType statementType, String tableName) {
        this.statementType = statementType;
        this.tableName = tableName;
    }

    public StatementType getStatementType() {
        return statementType;
    }

    public String getTableName() {
        return tableName;
    }

    public List<ColumnRef> getColumns() {
        return columns;
    }

    public List<OrderBy> getOrderBy() {
        return orderBy;
    }

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }
}
