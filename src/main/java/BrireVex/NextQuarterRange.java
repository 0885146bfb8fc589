/*
 * Names itself NEXT_QUARTER and bounds the range with quarter offsets 1 and 2. This starts one
 * quarter past offset 0 and spans one quarter.
 */
package BrireVex;

/**
 * L_NEXT_QUARTER: next quarter.
 */
class NextQuarterRange extends DateLiteralFunction {
    public NextQuarterRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "NEXT_QUARTER";
    }

    @Override
    public Value getStart() {
        return quarters(1);
    }

    @Override
    public Value getEnd() {
        return quarters(2);
    }
}
