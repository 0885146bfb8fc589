/*
 * Names itself NEXT_N_DAYS. The start sits at day offset 1 and the end at 1 plus count, so count 3
 * gives offsets 1 to 4, three days apart.
 */
package BrireVex;

/**
 * L_NEXT_N_DAYS: the n days after today.
 */
class NextNDaysRange extends DateLiteralFunction {
    public NextNDaysRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "NEXT_N_DAYS";
    }

    @Override
    public Value getStart() {
        return days(1);
    }

    @Override
    public Value getEnd() {
        return days(1 + count);
    }
}
