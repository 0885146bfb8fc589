/*
 * Tests three rewriting passes: ConditionRewriter turning date bounds on date columns into
 * next-day bounds, ColumnRewriter replacing bare references in select, HAVING and ORDER BY with
 * the select items they name, and NestedQueryTableNameVisitor qualifying columns of nested tables.
 * Each test builds the tree by hand, runs one pass and checks by identity which nodes were kept or
 * replaced.
 */
package BrireVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import org.junit.Test;

public class QueryRewritingTest {
    /**
     * Wraps a column reference, qualified by the given table or alias or unqualified when table is
     * null, in the function node that conditions compare.
     */
    private static ColumnFunction col(String table, String name) {
        return new ColumnFunction(null, 0, new ColumnArg(
            new Column(table == null ? null : new TableName(table), name)));
    }

    /** The WHERE tree of SELECT ... FROM Milestones m WHERE conditions, after ConditionRewriter. */
    private static List<Condition> rewriteWhere(Condition... conditions) throws Exception {
        QueryType query = new QueryType(StatementType.SELECT, "Milestones");
        query.addTableAlias("m", "Milestones");
        query.setCondition(new ConditionGroup(conditions));
        // Schema data comes from a session with empty properties; Milestones is aliased m, so the
        // rewriter must resolve the alias.
        new ConditionRewriter(new SchemaSource(new SessionImpl(new Properties()))).rewrite(query);
        return ((ConditionGroup) query.getCondition()).conditions;
    }

    /**
     * Checks a rewritten comparison: its operator, and the SQL type code and text of the value on
     * its right.
     */
    private static void assertBound(Condition c, Operator op, int sqlType, String text) {
        ComparisonCondition cc = (ComparisonCondition) c;
        assertEquals(op, cc.getOperator());
        assertEquals(sqlType, ((Value) cc.getRight()).getSqlType());
        assertEquals(text, ((Value) cc.getRight()).getText());
    }

    @Test
    public void dateBoundsMoveToTheNextDayOnDateColumns() throws Exception {
        Condition other = new ComparisonCondition(col(null, "Name"), Operator.SMALLER_EQUAL,
            new Value(ValueType.STRING, "2020-05-03"));
        List<Condition> out = rewriteWhere(new ComparisonCondition(col("m", "StartDate"),
            Operator.SMALLER_EQUAL, new Value(ValueType.STRING, "2020-05-03")), other);
        // StartDate <= '2020-05-03' becomes < '2020-05-04': the bound moves a day and the operator
        // becomes strict, yet the value stays text with type 12.
        assertBound(out.get(0), Operator.SMALLER, 12, "2020-05-04");
        Function left = (Function) ((ComparisonCondition) out.get(0)).getLeft();
        // The alias m is replaced by the table name Milestones on the rewritten column.
        assertEquals("Milestones", left.getTableReference().getName());
        // Name is not a date column, so its condition is the very same object, untouched.
        assertSame(other, out.get(1));
    }

    @Test
    public void eachOperatorAndValueType() throws Exception {
        Condition eq = new ComparisonCondition(col(null, "StartDate"), Operator.EQUAL,
            new Value(ValueType.STRING, "2020-05-03"));
        Condition lt = new ComparisonCondition(col(null, "StartDate"), Operator.SMALLER,
            new Value(ValueType.STRING, "2020-05-03"));
        Condition ge = new ComparisonCondition(col(null, "StartDate"), Operator.BIGGER_EQUAL,
            new Value(ValueType.STRING, "2020-05-03"));
        Condition valueLeft = new ComparisonCondition(new Value(ValueType.STRING, "2020-05-03"),
            Operator.BIGGER, new Value(ValueType.STRING, "2020-05-03"));
        List<Condition> out = rewriteWhere(
            new ComparisonCondition(col(null, "StartDate"), Operator.BIGGER,
                new Value(ValueType.DATE, new DateTime(2020, 12, 31))),
            new ComparisonCondition(col(null, "EndDate"), Operator.SMALLER_EQUAL,
                new Value(ValueType.DATETIME, new DateTime(2020, 5, 3, 13, 45, 0))),
            new ComparisonCondition(col(null, "StartDate"), Operator.BIGGER,
                new Value(ValueType.STRING, "2020-02-28 10:00:00")),
            eq, lt, ge, valueLeft);
        // > 2020-12-31 becomes >= 2021-01-01 across the year end; <= 2020-05-03 13:45 becomes <
        // the next midnight; text with a time, > 2020-02-28 10:00:00, becomes >= the leap day
        // 2020-02-29, date only; each keeps a type code tied to its input kind.
        assertBound(out.get(0), Operator.BIGGER_EQUAL, 91, "2021-01-01");
        assertBound(out.get(1), Operator.SMALLER, 93, "2020-05-04 00:00:00");
        assertBound(out.get(2), Operator.BIGGER_EQUAL, 12, "2020-02-29");
        // Equality, strict <, >= and a value on the left are all left as the same objects.
        assertSame(eq, out.get(3));
        assertSame(lt, out.get(4));
        assertSame(ge, out.get(5));
        assertSame(valueLeft, out.get(6));
    }

    private static <T> ItemList<T> list(T... items) {
        ItemList<T> list = new ItemList<>();
        list.addAll(Arrays.asList(items));
        return list;
    }

    private static QueryType itemQuery(QueryItem... select) {
        QueryType query = new QueryType(StatementType.SELECT, "Milestones");
        query.setSelectList(list(select));
        return query;
    }

    @Test
    public void nestedReferencesBecomeTheSelectItemsTheyName() throws Exception {
        ColumnItem name = new ColumnItem("t", "Name", "n");
        AggregateItem count = new AggregateItem("COUNT(Id)", new ColumnItem(null, "Id", null), "cnt", "COUNT");
        QueryType query = itemQuery(name, new ColumnItem(null, "n", null), count);
        query.setHaving(list(new ColumnItem(null, "cnt", null), new ColumnItem(null, "n", null)));
        query.setOrderItems(list(new OrderItem(new ColumnItem(null, "n", null), SortDirection.Desc, true, null)));
        // Select is t.Name AS n, a bare n, and COUNT(Id) AS cnt; with false the rewriter replaces
        // references, unlike the true case further down.
        new ColumnRewriter(query, false).rewrite(query);

        // The bare n in the select list becomes the very item aliased n, while the aggregate, not
        // being a reference, stays as it was.
        assertSame(name, query.getSelectList().get(1));
        assertSame(count, query.getSelectList().get(2));
        AggregateItem having = (AggregateItem) query.getHaving().get(0);
        // In HAVING, references become copies rather than shared objects, carrying the same name,
        // table, alias and aggregate fields.
        assertNotSame(count, having);
        assertEquals(Arrays.asList("COUNT(Id)", "cnt", "COUNT"), Arrays.asList(having.getName(), having.getAlias(), having.getAggregate()));
        ColumnItem copy = (ColumnItem) query.getHaving().get(1);
        assertNotSame(name, copy);
        assertEquals(Arrays.asList("t", "Name", "n"), Arrays.asList(copy.getTable(), copy.getName(), copy.getAlias()));
        OrderItem order = query.getOrderItems().get(0);
        // ORDER BY n points at the aliased select item itself and keeps its direction and
        // nulls-first flag.
        assertSame(name, order.getItem());
        assertEquals(SortDirection.Desc, order.getDirection());
        assertTrue(order.isNullsFirst());
        ColumnItem title = new ColumnItem(null, "Name", "Title");
        ColumnItem qualified = new ColumnItem("t", "name", null);
        query = itemQuery(new ColumnItem(null, "Id", "Name"), title, qualified);
        new ColumnRewriter(query, false).rewrite(query);
        // An item with its own alias is not a reference, so Name AS Title stays even though an
        // earlier alias is Name, and a table-qualified t.name stays too.
        assertSame(title, query.getSelectList().get(1));
        assertSame(qualified, query.getSelectList().get(2));
    }

    @Test
    public void havingAliasWinsOverSelectItem() throws Exception {
        QueryType query = itemQuery(new ColumnItem(null, "Name", "x"), new AliasedItem("Title", new ColumnItem(null, "Title", null), "x"));
        query.setHaving(list(new ColumnItem(null, "x", null)));
        new ColumnRewriter(query, false).rewrite(query);
        QueryItem having = query.getHaving().get(0);
        // Two select items share alias x; HAVING x resolves to the AliasedItem, shown by its class
        // and its name Title, not to the earlier column.
        assertEquals(AliasedItem.class, having.getClass());
        assertEquals("Title", having.getName());
    }

    @Test
    public void topLevelKeepsReferencesButNotHavingAliases() throws Exception {
        QueryType query = itemQuery(new ColumnItem(null, "Name", "n"), new ColumnItem(null, "n", null),
            new AliasedItem("Title", new ColumnItem(null, "Title", null), "x"));
        ItemList<QueryItem> select = query.getSelectList();
        ColumnItem n = new ColumnItem(null, "n", null);
        query.setHaving(list(n, new ColumnItem(null, "x", null)));
        ItemList<OrderItem> orders = list(new OrderItem(new ColumnItem(null, "n", null), SortDirection.Asc, false, null));
        query.setOrderItems(orders);
        new ColumnRewriter(query, true).rewrite(query);
        // With true the select and ORDER BY lists are kept as the same objects and HAVING n stays,
        // yet HAVING x is still resolved to the item aliased x.
        assertSame(select, query.getSelectList());
        assertSame(orders, query.getOrderItems());
        assertSame(n, query.getHaving().get(0));
        assertEquals("Title", query.getHaving().get(1).getName());
    }

    @Test
    public void columnsOnNestedQueriesGetTheTableName() {
        TableNode sub = new TableNode("sub", true);
        TableNode unnamed = new TableNode(null, true);
        ColumnNode plain = new ColumnNode("Name", sub);
        ColumnNode onTable = new ColumnNode("Id", new TableNode("Tasks", false));
        QualifiedColumnNode onePart = new QualifiedColumnNode(Arrays.asList("Name"), sub);
        QualifiedColumnNode twoParts = new QualifiedColumnNode(Arrays.asList("x", "Title"), sub);
        ColumnNode noName = new ColumnNode("Id", unnamed);
        QueryNode root = new QueryNode().add(sub.add(plain).add(onePart)).add(onTable).add(twoParts).add(noName);
        List<Exception> errors = new ArrayList<>();
        new NestedQueryTableNameVisitor(new TranslationContext(), errors).traverse(root);
        // A plain column or a two-part qualified column on the nested table sub gets qualifier
        // sub; a column on a non-nested table, a one-part qualified column and a column on an
        // unnamed nested table get none.
        assertEquals("sub", plain.getQualifier());
        assertEquals("sub", twoParts.getQualifier());
        assertNull(onTable.getQualifier());
        assertNull(onePart.getQualifier());
        assertNull(noName.getQualifier());
        // The pass collects exactly one error in the list instead of throwing.
        assertEquals(1, errors.size());
    }
}
