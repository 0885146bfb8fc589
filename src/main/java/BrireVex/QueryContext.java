package BrireVex;

/**
 * The query being run, with the logger its functions write to.
 */
public class QueryContext {
    private final QueryLogger logger;

    /**
     * Holds the logger it is given; every getLogger call returns that same object.
     */
    public QueryContext(QueryLogger logger) {
        this.logger = logger;
    }

    public QueryLogger getLogger() {
        return logger;
    }
}
