/*
 * Names itself LAST_N_DAYS and bounds the range with day offsets from the inherited count. For
 * example, count 3 gives a start at -3 and an end at 0.
 */
package BrireVex;

/**
 * L_LAST_N_DAYS: the n days before today.
 */
class LastNDaysRange extends DateLiteralFunction {
    public LastNDaysRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "LAST_N_DAYS";
    }

    @Override
    public Value getStart() {
        return days(-count);
    }

    @Override
    public Value getEnd() {
        return days(0);
    }
}
