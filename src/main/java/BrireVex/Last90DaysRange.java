/*
 * Supplies the LAST_90_DAYS range. The start is midnight 90 days before today and the end is
 * midnight today, both formatted by the context's date formatter as DATETIME values.
 */
package BrireVex;

class Last90DaysRange extends DateLiteralFunction {
    public Last90DaysRange(final SchemaSource context) {
        super(context);
    }
    
    @Override
    public String getName() {
        return "LAST_90_DAYS";
    }
    
    @Override
    public Value getStart() {
        final DateTime startCal = new DateTime();
        startCal.addDays(-90);
        // The time is cleared after subtracting, so the start depends only on the date: any time
        // on 31 March gives 1 January at 00:00.
        final DateTime start = new DateTime(startCal.getYear(), startCal.getMonth(), startCal.getDay(), 0, 0, 0);
        return new Value(ValueType.DATETIME, context.getDateFormatter().format(start));
    }
    
    @Override
    public Value getEnd() {
        final DateTime endCal = new DateTime();
        final DateTime end = new DateTime(endCal.getYear(), endCal.getMonth(), endCal.getDay(), 0, 0, 0);
        return new Value(ValueType.DATETIME, context.getDateFormatter().format(end));
    }
}
