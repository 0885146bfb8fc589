/*
 * Names the THIS_WEEK date literal and bounds it with the base class's weeks helper at offsets 0
 * for the start and 1 for the end.
 */
package BrireVex;

/**
 * L_THIS_WEEK: this week, Sunday to Sunday.
 */
class ThisWeekRange extends DateLiteralFunction {
    public ThisWeekRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "THIS_WEEK";
    }

    @Override
    public Value getStart() {
        return weeks(0);
    }

    @Override
    public Value getEnd() {
        return weeks(1);
    }
}
