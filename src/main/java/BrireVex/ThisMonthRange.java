/*
 * Names the THIS_MONTH date literal and bounds it with the base class's months helper at offsets 0
 * for the start and 1 for the end.
 */
package BrireVex;

/**
 * L_THIS_MONTH: this month.
 */
class ThisMonthRange extends DateLiteralFunction {
    public ThisMonthRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "THIS_MONTH";
    }

    @Override
    public Value getStart() {
        return months(0);
    }

    @Override
    public Value getEnd() {
        return months(1);
    }
}
