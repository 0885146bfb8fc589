package BrireVex;

/**
 * The plan of a statement that calls a stored procedure.
 */
public class QueryPlan {
    /**
     * PlanUtil.getProcedureName reads this field directly; there is no getter here.
     */
    final String procedureName;

    public QueryPlan(String procedureName) {
        this.procedureName = procedureName;
    }
}
