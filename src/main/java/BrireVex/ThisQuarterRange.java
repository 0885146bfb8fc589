/*
 * Supplies the THIS_QUARTER range, from midnight on the first day of the current calendar quarter
 * to midnight on the first day of the next quarter.
 */
package BrireVex;

class ThisQuarterRange extends DateLiteralFunction {
    public ThisQuarterRange(final SchemaSource context) {
        super(context);
    }
    
    @Override
    public String getName() {
        return "THIS_QUARTER";
    }
    
    @Override
    public Value getStart() {
        final DateTime startCal = new DateTime();
        // Steps back zero to two months: in May, (5 - 1) % 3 = 1, which lands in April.
        startCal.addMonths(-1 * ((startCal.getMonth() - 1) % 3));
        final DateTime start = new DateTime(startCal.getYear(), startCal.getMonth(), 1, 0, 0, 0);
        return new Value(ValueType.DATETIME, context.getDateFormatter().format(start));
    }
    
    @Override
    public Value getEnd() {
        final DateTime endCal = new DateTime();
        // In May, 3 - 1 = 2 months gives July. In December, 3 - 2 = 1 gives January of the next
        // year.
        endCal.addMonths(3 - (endCal.getMonth() - 1) % 3);
        final DateTime end = new DateTime(endCal.getYear(), endCal.getMonth(), 1, 0, 0, 0);
        return new Value(ValueType.DATETIME, context.getDateFormatter().format(end));
    }
}
