/*
 * Names itself NEXT_N_YEARS. The start sits at year offset 1 and the end at 1 plus count, so count
 * 2 gives offsets 1 to 3.
 */
package BrireVex;

/**
 * L_NEXT_N_YEARS: the n years after this year.
 */
class NextNYearsRange extends DateLiteralFunction {
    public NextNYearsRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "NEXT_N_YEARS";
    }

    @Override
    public Value getStart() {
        return years(1);
    }

    @Override
    public Value getEnd() {
        return years(1 + count);
    }
}
