/*
 * Gives the date range for LAST_N_YEARS: it starts on 1 January, at midnight, N years before the
 * current year and ends at midnight on 1 January of the current year.
 */
package BrireVex;

class LastNYearsRange extends DateLiteralFunction
{
	public LastNYearsRange(SchemaSource context)
	{
		super(context);
	}

	@Override
	public String getName()
	{
		return "LAST_N_YEARS";
	}

	@Override
	public Value getStart()
	{
		DateTime curr = new DateTime();
		// Subtracting `count` years and then taking 1 January gives, in year Y with count 2, the
		// start of Y-2.
		curr.addYears(-1*this.count);
		DateTime currStart = new DateTime(curr.getYear(), 1, 1, 0, 0, 0);
		return new Value(ValueType.DATETIME, context.getDateFormatter().format(currStart));
	}

	@Override
	public Value getEnd()
	{
		DateTime currEnd = new DateTime();
		// The end is the start of the current year, so the current year itself is excluded.
		DateTime currStart = new DateTime(currEnd.getYear(), 1, 1, 0, 0, 0);
		return new Value(ValueType.DATETIME, context.getDateFormatter().format(currStart));
	}
}
