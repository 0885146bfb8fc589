/*
 * Names itself NEXT_MONTH and bounds the range with month offsets 1 and 2. This starts one month
 * past offset 0 and spans one month.
 */
package BrireVex;

/**
 * L_NEXT_MONTH: next month.
 */
class NextMonthRange extends DateLiteralFunction {
    public NextMonthRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "NEXT_MONTH";
    }

    @Override
    public Value getStart() {
        return months(1);
    }

    @Override
    public Value getEnd() {
        return months(2);
    }
}
