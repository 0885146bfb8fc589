/*
 * Names itself LAST_N_WEEKS and takes week offsets from the inherited count. For example, count 2
 * puts the start at offset -2 and the end at offset 0.
 */
package BrireVex;

/**
 * L_LAST_N_WEEKS: the n weeks before this week.
 */
class LastNWeeksRange extends DateLiteralFunction {
    public LastNWeeksRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "LAST_N_WEEKS";
    }

    @Override
    public Value getStart() {
        return weeks(-count);
    }

    @Override
    public Value getEnd() {
        return weeks(0);
    }
}
