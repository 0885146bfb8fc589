package BrireVex;

/**
 * A SQL function of the engine: its name, the SQL type of its result and how many arguments it
 * takes.
 */
public abstract class SqlFunction {
    private final String name;
    private final int resultType;
    private final int minArgs;
    private final int maxArgs;

    protected SqlFunction(String name, int resultType, int minArgs, int maxArgs) {
        this.name = name;
        this.resultType = resultType;
        this.minArgs = minArgs;
        this.maxArgs = maxArgs;
    }

    /** Computes the function's value for the given arguments. */
    public abstract Object evaluate(EvaluationContext context, Object[] args) throws Exception;

    /** Refuses an argument count outside the function's minimum and maximum. */
    protected void validateArgs(Object[] args) throws DataException {
        // A null argument array counts as zero arguments.
        int count = args == null ? 0 : args.length;
        // Both bounds are inclusive: with minimum 1 and maximum 2, three arguments fail with
        // "takes 1 to 2 arguments, not 3".
        if (count < minArgs || count > maxArgs) {
            throw Exceptions.create("Function",
                Messages.format("The function {0} takes {1} to {2} arguments, not {3}."),
                new Object[] {name, minArgs, maxArgs, count});
        }
    }

    protected boolean isNull(Object value) {
        return value == null;
    }
}
