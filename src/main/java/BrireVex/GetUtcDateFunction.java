/*
 * Implements GETUTCDATE. With no argument it converts the current date from CurrentDateFunction to
 * UTC. With one argument it converts a DateTime, or a String that DateTime.parse accepts, to UTC.
 */
package BrireVex;

import java.sql.Types;

public class GetUtcDateFunction extends SqlFunction
{
    public GetUtcDateFunction() {
        super("GETUTCDATE", Types.TIMESTAMP, 0, 1);
    }
    
    @Override
    public Object evaluate(final EvaluationContext context, final Object[] args) throws Exception {
        this.validateArgs(args);
        if (args == null || args.length <= 0) {
            return ((DateTime) new CurrentDateFunction().evaluate(context, args)).toUtc();
        }
        final Object xDate = args[0];
        DateTime date = null;
        if (xDate instanceof String) {
            try {
                date = DateTime.parse((String)xDate);
            }
            catch (final Exception ex) {}
        }
        else if (xDate instanceof DateTime) {
            date = (DateTime)xDate;
        }
        if (date != null) {
            return date.toUtc();
        }
        return null;
    }
}
