/*
 * Names itself LAST_WEEK and bounds the range with week offsets -1 and 0. The day a week begins on
 * is left to the base class's week helper.
 */
package BrireVex;

/**
 * L_LAST_WEEK: last week, Sunday to Sunday.
 */
class LastWeekRange extends DateLiteralFunction {
    public LastWeekRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "LAST_WEEK";
    }

    @Override
    public Value getStart() {
        return weeks(-1);
    }

    @Override
    public Value getEnd() {
        return weeks(0);
    }
}
