/*
 * Names itself NEXT_WEEK and bounds the range with week offsets 1 and 2. The day a week begins on
 * is left to the base class's week helper.
 */
package BrireVex;

/**
 * L_NEXT_WEEK: next week, Sunday to Sunday.
 */
class NextWeekRange extends DateLiteralFunction {
    public NextWeekRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "NEXT_WEEK";
    }

    @Override
    public Value getStart() {
        return weeks(1);
    }

    @Override
    public Value getEnd() {
        return weeks(2);
    }
}
