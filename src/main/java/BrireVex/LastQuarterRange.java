/*
 * Names itself LAST_QUARTER and bounds the range with the base class's quarter helper: offset -1
 * for the start and offset 0 for the end, one quarter apart.
 */
package BrireVex;

/**
 * L_LAST_QUARTER: last quarter.
 */
class LastQuarterRange extends DateLiteralFunction {
    public LastQuarterRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "LAST_QUARTER";
    }

    @Override
    public Value getStart() {
        return quarters(-1);
    }

    @Override
    public Value getEnd() {
        return quarters(0);
    }
}
