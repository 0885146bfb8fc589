/*
 * Names itself LAST_MONTH and bounds the range with the base class's month helper: offset -1 for
 * the start and offset 0 for the end.
 */
package BrireVex;

/**
 * L_LAST_MONTH: last month.
 */
class LastMonthRange extends DateLiteralFunction {
    public LastMonthRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "LAST_MONTH";
    }

    @Override
    public Value getStart() {
        return months(-1);
    }

    @Override
    public Value getEnd() {
        return months(0);
    }
}
