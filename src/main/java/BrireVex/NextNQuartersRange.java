/*
 * Names itself NEXT_N_QUARTERS. The start sits at quarter offset 1 and the end at 1 plus count, so
 * count 2 gives offsets 1 to 3, two quarters apart.
 */
package BrireVex;

/**
 * L_NEXT_N_QUARTERS: the n quarters after this quarter.
 */
class NextNQuartersRange extends DateLiteralFunction {
    public NextNQuartersRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "NEXT_N_QUARTERS";
    }

    @Override
    public Value getStart() {
        return quarters(1);
    }

    @Override
    public Value getEnd() {
        return quarters(1 + count);
    }
}
