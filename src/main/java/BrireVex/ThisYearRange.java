/*
 * Names the THIS_YEAR date literal and bounds it with the base class's years helper at offsets 0
 * for the start and 1 for the end.
 */
package BrireVex;

/**
 * L_THIS_YEAR: this year.
 */
class ThisYearRange extends DateLiteralFunction {
    public ThisYearRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "THIS_YEAR";
    }

    @Override
    public Value getStart() {
        return years(0);
    }

    @Override
    public Value getEnd() {
        return years(1);
    }
}
