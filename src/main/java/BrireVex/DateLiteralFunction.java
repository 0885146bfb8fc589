package BrireVex;

/**
 * A date literal L_NAME or L_NAME(n): a range of DATETIME values from its start (inclusive, at
 * midnight) to its end (exclusive, at midnight), formatted by the context. Weeks start on Sunday.
 */
abstract class DateLiteralFunction implements Cloneable {
    protected SchemaSource context;
    /** The n of L_NAME(n). */
    protected int count;

    protected DateLiteralFunction(SchemaSource context) {
        this.context = context;
    }

    /** The literal's name without its L_ prefix. */
    public abstract String getName();

    public abstract Value getStart();

    public abstract Value getEnd();

    public void setParameter(int count) {
        this.count = count;
    }

    /** A copy of this literal, whose parameter is its own. */
    @Override
    protected DateLiteralFunction clone() throws CloneNotSupportedException {
        // A shallow copy is enough: count is a primitive, and the copy shares the context.
        return (DateLiteralFunction) super.clone();
    }

    /** Midnight of the given day as a DATETIME value formatted by the context. */
    protected Value midnight(DateTime day) {
        // The time of day is dropped; the result has unspecified kind.
        DateTime start = new DateTime(day.getYear(), day.getMonth(), day.getDay(), 0, 0, 0);
        return new Value(ValueType.DATETIME, context.getDateFormatter().format(start));
    }

    /** Midnight of today moved by the given days. */
    protected Value days(int days) {
        DateTime day = new DateTime();
        // Negative counts move back; for example -1 gives yesterday's midnight.
        day.addDays(days);
        return midnight(day);
    }

    /** Sunday of the current week moved by the given weeks. */
    protected Value weeks(int weeks) {
        DateTime day = new DateTime();
        // getDayOfWeek is 0 on Sunday, so subtracting it lands on this week's Sunday. For example,
        // on a Wednesday (3) with weeks 1 that is +4 days, next Sunday.
        day.addDays(7 * weeks - day.getDayOfWeek());
        return midnight(day);
    }

    /** The first day of the current month moved by the given months. */
    protected Value months(int months) {
        DateTime now = new DateTime();
        // Starting from day 1 keeps addMonths from clamping at a month's end.
        DateTime day = new DateTime(now.getYear(), now.getMonth(), 1);
        day.addMonths(months);
        return midnight(day);
    }

    /** The first day of the current quarter moved by the given quarters. */
    protected Value quarters(int quarters) {
        DateTime now = new DateTime();
        // Steps back to the quarter's first month. For example, in May (5) (5-1)%3 = 1, so
        // quarters 0 gives months(-1), April 1.
        return months(3 * quarters - (now.getMonth() - 1) % 3);
    }

    /** January 1 of the current year moved by the given years. */
    protected Value years(int years) {
        // Only the year is taken from the clock.
        return midnight(new DateTime(new DateTime().getYear() + years, 1, 1));
    }
}
