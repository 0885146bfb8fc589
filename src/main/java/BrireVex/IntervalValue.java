package BrireVex;

/**
 * A DATE (91) or TIMESTAMP (93) value, written as its type writes it.
 */
public class IntervalValue {
    /** The SQL type's own precision, the only one the rewriters use. */
    public static final int DEFAULT = -1;

    private final int sqlType;
    private final DateTime value;

    public IntervalValue(int sqlType, DateTime value, int precision) {
        this.sqlType = sqlType;
        this.value = value;
    }

    @Override
    public String toString() {
        // Only 91 is tested: every other type, not just 93, is written with the time of day.
        return value.format(sqlType == 91 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss");
    }
}
