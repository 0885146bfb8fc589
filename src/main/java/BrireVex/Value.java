package BrireVex;

/**
 * A typed value of the SQL engine, such as the start or end of a date literal.
 */
public class Value {
    private final ValueType valueType;
    private final Object object;

    public Value(ValueType valueType, Object object) {
        this.valueType = valueType;
        this.object = object;
    }

    public ValueType getValueType() {
        return valueType;
    }

    public Object getObject() {
        return object;
    }
}
