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
    /**
     * getColumns and getOrderBy return these lists themselves, so entries are added through them.
     */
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

    // Query rewriting (ExpressionRewriter, ItemRewriter): table aliases, select list, HAVING, ORDER BY items.
    private final java.util.Map<String, String> tableAliases = new java.util.LinkedHashMap<>();
    /**
     * The setters replace a list outright; the getters return the live list.
     */
    private ItemList<QueryItem> selectList = new ItemList<>();
    private ItemList<QueryItem> having = new ItemList<>();
    private ItemList<OrderItem> orderItems = new ItemList<>();

    /** Names the table that the query reads under an alias. */
    public void addTableAlias(String alias, String table) {
        // The alias is keyed in lower case, so aliases match ignoring case. The table name is kept
        // as given, and re-adding an alias replaces its table.
        tableAliases.put(alias.toLowerCase(), table);
    }

    /** The table an alias stands for; a name that is no alias names itself, null the query's table. */
    public TableName resolveTable(String name) {
        if (name == null) {
            return new TableName(tableName);
        }
        // Example: with alias T for Tasks, "t" resolves to Tasks, while "Users" resolves to Users
        // unchanged.
        return new TableName(tableAliases.getOrDefault(name.toLowerCase(), name));
    }

    /** The tables the query reads: its table, then those of its aliases. */
    public java.util.Set<String> getTableNames() {
        // The query's own table comes first and duplicates are dropped, so two aliases of one
        // table count once. Names differing only in case are both kept.
        java.util.Set<String> names = new java.util.LinkedHashSet<>();
        names.add(tableName);
        names.addAll(tableAliases.values());
        return names;
    }

    public ItemList<QueryItem> getSelectList() {
        return selectList;
    }

    public void setSelectList(ItemList<QueryItem> selectList) {
        this.selectList = selectList;
    }

    public ItemList<QueryItem> getHaving() {
        return having;
    }

    public void setHaving(ItemList<QueryItem> having) {
        this.having = having;
    }

    public ItemList<OrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(ItemList<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }
}
