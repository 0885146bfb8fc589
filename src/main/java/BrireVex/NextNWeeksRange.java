/*
 * Names itself NEXT_N_WEEKS. The start sits at week offset 1 and the end at 1 plus count, so count
 * 4 gives offsets 1 to 5.
 */
package BrireVex;

/**
 * L_NEXT_N_WEEKS: the n weeks after this week.
 */
class NextNWeeksRange extends DateLiteralFunction {
    public NextNWeeksRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "NEXT_N_WEEKS";
    }

    @Override
    public Value getStart() {
        return weeks(1);
    }

    @Override
    public Value getEnd() {
        return weeks(1 + count);
    }
}
