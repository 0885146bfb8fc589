package BrireVex;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * Turns a statement on a table into a request URI. {@link #prepare} walks the statement: each
 * condition goes to addCondition, each ORDER BY column to addOrderBy, each INSERT or UPDATE value
 * becomes a {@link QueryField} put through formatField; then buildUri builds the URI.
 */
public abstract class QueryBuilder {
    protected final QueryType statement;
    protected final StatementType statementType;
    /** The statement's table; table and schema are the same {@link TableInfo}. */
    protected final TableInfo table;
    protected final TableInfo schema;
    /** The fields sent with the request, by lower-case name. */
    protected final Hashtable conditions = new Hashtable();
    /** Fields of condition groups, by lower-case column name; they replace plain conditions. */
    protected final Hashtable groupConditions = new Hashtable();
    /** Conditions that the request does not apply, kept to be applied to the results. */
    protected final List<ClauseEntry> clauseEntries = new ArrayList<>();
    protected String uri;

    protected QueryBuilder(TableInfo table, QueryType statement) {
        this.table = table;
        this.schema = table;
        this.statement = statement;
        this.statementType = statement.getStatementType();
    }

    /** Walks the statement, then builds the URI. */
    public void prepare() throws DataException {
        // buildUri comes last, after every condition, ORDER BY column and value has been handed to
        // the builder.
        addConditions(statement.getCondition());
        for (OrderBy order : statement.getOrderBy()) {
            addOrderBy(order);
        }
        if (statementType == StatementType.INSERT || statementType == StatementType.UPDATE) {
            for (ColumnRef ref : statement.getColumns()) {
                QueryField field = new QueryField(ref.getName(), ref.value, Operator.EQUAL,
                    schema.getColumn(ref.getName()));
                formatField(field);
                // The field is stored under the name formatField left it with, in lower case, and
                // replaces any field already stored under that name.
                conditions.put(field.getName().toLowerCase(), field);
            }
        }
        buildUri();
    }

    private void addConditions(Condition condition) throws DataException {
        // Groups are walked depth-first and flattened: only leaf conditions reach addCondition,
        // each in a group of its own with inhere false. A null condition adds nothing.
        if (condition instanceof ConditionGroup) {
            for (Condition c : ((ConditionGroup) condition).conditions) {
                addConditions(c);
            }
        } else if (condition != null) {
            Expression column = new Expression(schema.getColumn(condition.column.text));
            addCondition(condition.operator, column, condition.value, false, new ConditionGroup(condition));
        }
    }

    /** The built request URI. */
    public String getUri() {
        return uri;
    }

    /** Whether the condition need not be applied to the results: no condition was kept for that. */
    public boolean canAvoid(Condition condition) {
        return clauseEntries.isEmpty();
    }

    /** Adds a condition; false when the request can not apply it. */
    public abstract boolean addCondition(Operator op, Expression col, Expression val,
        boolean inhere, Condition rGrp) throws DataException;

    /** Adds an ORDER BY column; false when the request can not apply it. */
    public abstract boolean addOrderBy(OrderBy order);

    /** Gives a value to insert or update its request name and form. */
    public abstract void formatField(QueryField field) throws DataException;

    /** Builds {@link #uri}. */
    protected abstract void buildUri() throws DataException;

    /**
     * The path of the paths whose {placeholders} the fields fill (the one with the most of them),
     * followed by the other fields as a query string.
     *
     * @param encode whether names and values are URL-encoded
     * @param removeUsed whether the fields put in the path are removed from fields
     */
    protected String buildQueryString(Hashtable fields, String[] paths, boolean encode, boolean removeUsed)
        throws DataException {
        // The path is built before the fields are read, so with removeUsed the fields placed in it
        // are not repeated in the query string.
        String path = TemplateUtil.expand(fields, paths, encode, removeUsed, false, true);
        List<String> params = new ArrayList<>();
        for (Object f : fields.values()) {
            QueryField field = (QueryField) f;
            // A field with a null value is left out of the query string.
            if (field.getValue() != null) {
                params.add(encode(field.getName(), encode) + "=" + encode(field.getValue(), encode));
            }
        }
        // Hashtable order is unspecified, so the pairs are sorted to make the same fields always
        // give the same string. The sort runs on the encoded name=value text.
        Collections.sort(params);
        return params.isEmpty() ? path : path + "?" + String.join("&", params);
    }

    private static String encode(String s, boolean encode) {
        // With encode false, names and values go in as they are, including any '&' or '='.
        return encode ? URLEncoder.encode(s, StandardCharsets.UTF_8) : s;
    }
}
