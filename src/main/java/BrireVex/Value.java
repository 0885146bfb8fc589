package BrireVex;

import java.sql.Types;

/**
 * A typed value of the SQL engine, such as the start or end of a date literal.
 */
public class Value implements Operand {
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

    // Query rewriting: the value as an operand of a comparison.
    /** The value as text. */
    public String getText() {
        // A null object gives null, not the text "null".
        return object == null ? null : object.toString();
    }

    /** The java.sql.Types code: VARCHAR for STRING, DATE for DATE, TIMESTAMP for DATETIME. */
    public int getSqlType() {
        // Any type besides STRING and DATE, a null type included, gives TIMESTAMP.
        return valueType == ValueType.STRING ? Types.VARCHAR : valueType == ValueType.DATE ? Types.DATE : Types.TIMESTAMP;
    }
}
