/*
 * Names itself LAST_N_QUARTERS and takes quarter offsets from the inherited count. For example,
 * count 4 puts the start at offset -4 and the end at offset 0.
 */
package BrireVex;

/**
 * L_LAST_N_QUARTERS: the n quarters before this quarter.
 */
class LastNQuartersRange extends DateLiteralFunction {
    public LastNQuartersRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "LAST_N_QUARTERS";
    }

    @Override
    public Value getStart() {
        return quarters(-count);
    }

    @Override
    public Value getEnd() {
        return quarters(0);
    }
}
