/*
 * Rewrites query conditions so that a `<=` or `>` comparison between a DATE column and a literal
 * uses the following day's date as its bound. In effect, "<= d" becomes "< d+1" and "> d" becomes
 * ">= d+1". Table metadata comes from the SchemaSource on the first comparison of that shape and
 * is cached on this rewriter. Tables are resolved through the query held by ExpressionRewriter.
 * Column functions are rebuilt when resolveAlias returns true, and every condition, rewritten or
 * not, is then passed to the base rewriteCondition.
 */
package BrireVex;

import java.sql.Types;
import java.util.Hashtable;

public final class ConditionRewriter extends ExpressionRewriter
{
    private SchemaSource metadataSource;
    private Hashtable<String, TableInfo> tableMetadata;

    public ConditionRewriter(SchemaSource metadataSource)
    {
        this.metadataSource = metadataSource;
        tableMetadata = null;
    }

    @Override
    protected Function rewriteFunction(Function function)
            throws Exception
    {
    	// When resolveAlias(column) returns true, a new ColumnFunction is built around the column;
    	// otherwise the original function is returned unchanged.
    	if(function instanceof ColumnFunction) {
    		Column column = ((ColumnArg) function.getArgument()).getColumn();
            if (resolveAlias(column))
            {
                return new ColumnFunction(function.getAlias(), function.getOptions(),
                                          new ColumnArg(column));
            }
            return function;
    	}else
    		return super.rewriteFunction(function);
    }

    @Override
    protected Condition rewriteCondition(Condition originalCondition)
            throws Exception
    {
    	Condition result = originalCondition;
        if (result instanceof ComparisonCondition)
        {
            ComparisonCondition comparison = (ComparisonCondition) result;

            Operand left = comparison.getLeft();
            Operand right = comparison.getRight();

            if (left instanceof ColumnFunction
                    && right instanceof Value)
            {
                Function function = (Function) left;
                //get the table name
            	if(tableMetadata == null) {
            		tableMetadata = metadataSource.getTableMetadata(query);
            	}
                // A function with no table reference passes null, so resolveTable chooses the
                // table. Metadata is looked up by the lower-cased table name.
                TableName tableName = query.resolveTable((function.getTableReference() == null) ? null :function.getTableReference().getName());

                TableInfo meta = tableMetadata.get(tableName.getName()
                        .toLowerCase());
                // The rewrite applies only when the table's metadata is found, the column is
                // present and the column's SQL type is DATE.
                if (meta != null 
                		&& meta.indexOf(function.getColumnName(), function.getAlias()) != -1
                && meta.getColumn(function.getColumnName()).getSqlType() == Types.DATE)
                {
                    Value value = (Value) right;
                    Operator operator = comparison.getOperator();
                    if ((operator == Operator.SMALLER_EQUAL)
                            || (operator == Operator.BIGGER))
                    {
                        // move the bound one day forward: "<= d" becomes "< d+1", "> d" becomes ">= d+1"
                        Value newValue = null;
                        
                        // A VARCHAR literal is parsed, moved one day and rebuilt from year, month
                        // and day, which drops any time of day. For example, the last day of a
                        // month becomes the string for the first day of the next month.
                        if (value.getSqlType() == Types.VARCHAR)
                        {
                            DateTime dv = 
                            		DateTime.parse(value.getText(), false);
                            dv.addDays(1);
                            dv = new DateTime(dv.getYear(), dv.getMonth(), dv.getDay());
                            newValue = new Value(ValueType.STRING, dv.toString());
                        } else if (value.getSqlType() == Types.DATE
                                || value.getSqlType() == Types.TIMESTAMP)
                        {
                            // DATE and TIMESTAMP literals are shifted the same way and wrapped in
                            // an IntervalValue that keeps the literal's SQL type. A timestamp
                            // bound at noon therefore becomes midnight of the next day. Any other
                            // literal type leaves newValue null and the comparison unchanged.
                            DateTime dv = (DateTime) value.getObject();
                            dv.addDays(1);
                            dv = new DateTime(dv.getYear(), dv.getMonth(), dv.getDay());
                            newValue = new Value(value.getValueType(),
                                                 new IntervalValue(value.getSqlType(),
                                                                   dv,
                                                                   IntervalValue.DEFAULT));
                        }
                        if (newValue != null)
                        {
                            if (operator == Operator.BIGGER)
                            {
                                result = new ComparisonCondition(left, Operator.BIGGER_EQUAL,
                                                                 newValue);
                            } else if (operator == Operator.SMALLER_EQUAL)
                            {
                                result = new ComparisonCondition(left, Operator.SMALLER,
                                                                 newValue);
                            }
                        }
                    }
                }
            }
        }
        return super.rewriteCondition( result);
    }
}
