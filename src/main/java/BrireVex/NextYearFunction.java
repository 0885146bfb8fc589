package BrireVex;

class NextYearFunction extends DateLiteralFunction
{
	public NextYearFunction(SchemaSource context)
	{
		super(context);
    }

    @Override
    public String getName()
    {
        return "NEXT_YEAR";
    }

    @Override
    public Value getStart()
    {
        // The range runs from 1 January of next year, inclusive, to 1 January of the year after,
        // which getEnd uses as the end.
        DateTime dt = new DateTime();
        dt.addYears(1);
        // Rebuilding from the year alone drops the month, day and time.
        dt = new DateTime(dt.getYear(), 1, 1, 0, 0, 0);
        return new Value(ValueType.DATETIME,
        		context.getDateFormatter().format(dt));
    }

    
    @Override
    public Value getEnd()
    {
        DateTime dt = new DateTime();
        dt.addYears(2);
        dt = new DateTime(dt.getYear(), 1, 1, 0, 0, 0);
        return new Value(ValueType.DATETIME,
        		context.getDateFormatter().format(dt));
    }
}
