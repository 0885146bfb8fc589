package BrireVex;

/**
 * A parsed literal value with its SQL type code (java.sql.Types, for example 4 for INTEGER).
 */
public class ValueNode {
    /**
     * The code is not checked against the value; getInt ignores it.
     */
    private final int valueType;
    private final Object value;

    public ValueNode(int valueType, Object value) {
        this.valueType = valueType;
        this.value = value;
    }

    public int getValueType() {
        return valueType;
    }

    /** The value as an int, or the default when it is not a number. */
    public int getInt(int defaultValue) {
        if (value instanceof Number) {
            // A Double 3.7 gives 3; text goes to StringUtil.parseInt with the same default.
            return ((Number) value).intValue();
        }
        return value == null ? defaultValue : StringUtil.parseInt(value.toString(), defaultValue);
    }
}
