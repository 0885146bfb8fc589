/*
 * Implements CURRENT_TIMESTAMP, a SQL function taking no arguments that returns the current local
 * date and time as a TIMESTAMP.
 */
package BrireVex;

import java.sql.Types;

/**
 * Gives the current local date and time.
 */
public class CurrentDateFunction extends SqlFunction {

    public CurrentDateFunction() {
        super("CURRENT_TIMESTAMP", Types.TIMESTAMP, 0, 0);
    }

    @Override
    public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
        validateArgs(args);
        return DateTime.now();
    }
}
