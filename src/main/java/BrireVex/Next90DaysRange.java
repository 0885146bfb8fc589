/*
 * Names itself NEXT_90_DAYS and uses the fixed day offsets 1 and 91, which lie 90 apart. Unlike
 * the n-day ranges, it reads no count.
 */
package BrireVex;

/**
 * L_NEXT_90_DAYS: the 90 days after today.
 */
class Next90DaysRange extends DateLiteralFunction {
    public Next90DaysRange(SchemaSource context) {
        super(context);
    }

    @Override
    public String getName() {
        return "NEXT_90_DAYS";
    }

    @Override
    public Value getStart() {
        return days(1);
    }

    @Override
    public Value getEnd() {
        return days(91);
    }
}
