/*
 * FROM_DAYS SQL function taking one argument that turns a day count into a DATE. Day 578101 maps
 * to the fixed start date built in evaluate, and each further day adds one; for example, 578111
 * gives the start date plus ten days. A null argument returns null, and a smaller count throws.
 */
package BrireVex;

import java.sql.Types;

public class FromDaysFunction  extends SqlFunction
{
    private static int gregorianStartDay = 578101;

    public FromDaysFunction()
    {
        super("FROM_DAYS", Types.DATE, 1, 1);
	}

	@Override
	public Object evaluate(EvaluationContext context,Object[] arguments)
            throws Exception
    {
        validateArgs(arguments);
        if (isNull(arguments[0]))
        {
            return null;
        }
        int days = ValueConverter.toIntValue(arguments[0], 0);

        DateTime sqlDate = new DateTime(1582, 10, 15, 0, 0, 0);
        if (days >= gregorianStartDay)
        {
            sqlDate.addDays(days - gregorianStartDay);
            sqlDate.setKind(1);
        }
        else
        {
            throw Exceptions.create("Function",
                                            "The date should not be earlier " +
											"than 1582-10-15, since the " +
											"FROM_DAYS function is not " +
											"reliable for date earlier than " +
											"1582-10-15.",
                                            new Object[0]);
        }
        return sqlDate;
    }
}
