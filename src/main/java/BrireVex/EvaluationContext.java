package BrireVex;

/**
 * What a function is evaluated in: the query it belongs to.
 */
public class EvaluationContext {
    private final QueryContext queryContext;

    public EvaluationContext(QueryContext queryContext) {
        // Functions reach their query through getQueryContext.
        this.queryContext = queryContext;
    }

    public QueryContext getQueryContext() {
        return queryContext;
    }
}
