/*
 * Names the TODAY date literal and bounds it with the base class's days helper at offsets 0 for
 * the start and 1 for the end.
 */
package BrireVex;

/**
 * L_TODAY: today.
 */
class TodayRange extends DateLiteralFunction {
    public TodayRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "TODAY";
    }

    @Override
    public Value getStart() {
        return days(0);
    }

    @Override
    public Value getEnd() {
        return days(1);
    }
}
