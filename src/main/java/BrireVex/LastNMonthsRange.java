/*
 * Names itself LAST_N_MONTHS and takes month offsets from the inherited count. For example, count
 * 2 puts the start at offset -2 and the end at offset 0.
 */
package BrireVex;

/**
 * L_LAST_N_MONTHS: the n months before this month.
 */
class LastNMonthsRange extends DateLiteralFunction {
    public LastNMonthsRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "LAST_N_MONTHS";
    }

    @Override
    public Value getStart() {
        return months(-count);
    }

    @Override
    public Value getEnd() {
        return months(0);
    }
}
