/*
 * Implements LOCATE(search, text[, start]) on top of one shared LocateOperation. The start
 * position is lowered by one before the call, and the returned position is raised by one
 * afterwards.
 */
package BrireVex;

import java.sql.Types;

public class LocateFunction extends SqlFunction {
    private static final LocateOperation locator;
    
    public LocateFunction() {
        super("LOCATE", Types.INTEGER, 2, 3);
    }
    
    @Override
    public Object evaluate(final EvaluationContext context, final Object[] args) throws Exception {
        this.validateArgs(args);
        if (this.isNull(args[0]) || this.isNull(args[1])) {
            return null;
        }
        final String str1 = ValueConverter.toStringValue(args[0], null);
        final String str2 = ValueConverter.toStringValue(args[1], null);
        String searchPos;
        if (args.length == 2) {
            // The argument order is swapped here: the second SQL argument is the text searched,
            // and the first is the string sought.
            searchPos = LocateFunction.locator.execute(str2, new String[] { str1 });
        }
        else {
            final int offset = ValueConverter.toIntValue(args[2], 0) - 1;
            searchPos = LocateFunction.locator.execute(str2, new String[] { str1, offset + "" });
        }
        // A result that is not a number becomes -1 and is returned as 0. A result of 4 is returned
        // as 5.
        final int locateVal = ValueConverter.toIntValue(searchPos, -1);
        return locateVal + 1;
    }
    
    static {
        locator = new LocateOperation();
    }
}
