package BrireVex;

class Last90DaysRange extends RelativeDateRange {
    public Last90DaysRange(final ProviderContext currentDateSupplier) {
        super(currentDateSupplier);
    }
    
    @Override
    public String getName() {
        return "LAST_90_DAYS";
    }
    
    @Override
    public TypedValue getStart() {
        // The start is midnight 90 calendar days before the current date, e.g. viewed on 100 days
        // into the year it is midnight of day 10.
        final DateTimeValue startCal = new DateTimeValue();
        startCal.addDays(-90);
        final DateTimeValue start = new DateTimeValue(startCal.getYear(), startCal.getMonth(), startCal.getDay(), 0, 0, 0);
        return new TypedValue(ValueType.DATETIME, context.getDateFormatter().format(start));
    }
    
    @Override
    public TypedValue getEnd() {
        // The end is midnight at the start of the current day, not the current time.
        final DateTimeValue endCal = new DateTimeValue();
        final DateTimeValue end = new DateTimeValue(endCal.getYear(), endCal.getMonth(), endCal.getDay(), 0, 0, 0);
        return new TypedValue(ValueType.DATETIME, context.getDateFormatter().format(end));
    }
}
