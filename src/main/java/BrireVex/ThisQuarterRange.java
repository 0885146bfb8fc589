package BrireVex;

class ThisQuarterRange extends RelativeDateRange {
    public ThisQuarterRange(final ProviderContext currentDateSupplier) {
        super(currentDateSupplier);
    }
    
    @Override
    public String getName() {
        return "THIS_QUARTER";
    }
    
    @Override
    public TypedValue getStart() {
        final DateTimeValue startCal = new DateTimeValue();
        // Moves back to the quarter's first month, e.g. month 8 -> (7)%3 = 1 -> month 7, day 1.
        startCal.addMonths(-1 * ((startCal.getMonth() - 1) % 3));
        final DateTimeValue start = new DateTimeValue(startCal.getYear(), startCal.getMonth(), 1, 0, 0, 0);
        return new TypedValue(ValueType.DATETIME, context.getDateFormatter().format(start));
    }
    
    @Override
    public TypedValue getEnd() {
        final DateTimeValue endCal = new DateTimeValue();
        // The end is the first day of the next quarter, e.g. month 8 -> +2 -> month 10, day 1.
        endCal.addMonths(3 - (endCal.getMonth() - 1) % 3);
        final DateTimeValue end = new DateTimeValue(endCal.getYear(), endCal.getMonth(), 1, 0, 0, 0);
        return new TypedValue(ValueType.DATETIME, context.getDateFormatter().format(end));
    }
}
