/*
 * Names itself NEXT_N_MONTHS. The start sits at month offset 1 and the end at 1 plus count, so
 * count 2 gives offsets 1 to 3, two months apart.
 */
package BrireVex;

/**
 * L_NEXT_N_MONTHS: the n months after this month.
 */
class NextNMonthsRange extends DateLiteralFunction {
    public NextNMonthsRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "NEXT_N_MONTHS";
    }

    @Override
    public Value getStart() {
        return months(1);
    }

    @Override
    public Value getEnd() {
        return months(1 + count);
    }
}
