/*
 * Names the TOMORROW date literal and bounds it with the base class's days helper at offsets 1 for
 * the start and 2 for the end.
 */
package BrireVex;

/**
 * L_TOMORROW: tomorrow.
 */
class TomorrowRange extends DateLiteralFunction {
    public TomorrowRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "TOMORROW";
    }

    @Override
    public Value getStart() {
        return days(1);
    }

    @Override
    public Value getEnd() {
        return days(2);
    }
}
