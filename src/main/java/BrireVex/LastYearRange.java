/*
 * Names itself LAST_YEAR and bounds the range with the base class's year helper: offset -1 for the
 * start and offset 0 for the end.
 */
package BrireVex;

/**
 * L_LAST_YEAR: last year.
 */
class LastYearRange extends DateLiteralFunction {
    public LastYearRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "LAST_YEAR";
    }

    @Override
    public Value getStart() {
        return years(-1);
    }

    @Override
    public Value getEnd() {
        return years(0);
    }
}
