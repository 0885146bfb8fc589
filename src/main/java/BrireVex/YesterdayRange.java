/*
 * Names the YESTERDAY date literal and bounds it with the base class's days helper at offsets -1
 * for the start and 0 for the end.
 */
package BrireVex;

/**
 * L_YESTERDAY: yesterday.
 */
class YesterdayRange extends DateLiteralFunction {
    public YesterdayRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "YESTERDAY";
    }

    @Override
    public Value getStart() {
        return days(-1);
    }

    @Override
    public Value getEnd() {
        return days(0);
    }
}
