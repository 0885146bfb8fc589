package BrireVex;

class NextYearFunction extends DateRangeFunction
{
	public NextYearFunction(SchemaSource glob)
	{
		super(glob);
    }

    @Override
    public String getName()
    {
        return "NEXT_YEAR";
    }

    @Override
    public Value getRangeStart()
    {
        // The range runs from 1 January of next year, inclusive, to 1 January of the year after,
        // which getRangeEnd uses as the end.
        DateTime dt = new DateTime();
        dt.addYears(1);
        // Rebuilding from the year alone drops the month, day and time.
        dt = new DateTime(dt.getYear(), 1, 1, 0, 0, 0);
        return new Value(ValueType.DATETIME,
        		schemaSource.getDateFormatter().format(dt));
    }

    
    @Override
    public Value getRangeEnd()
    {
        DateTime dt = new DateTime();
        dt.addYears(2);
        dt = new DateTime(dt.getYear(), 1, 1, 0, 0, 0);
        return new Value(ValueType.DATETIME,
        		schemaSource.getDateFormatter().format(dt));
    }
}
