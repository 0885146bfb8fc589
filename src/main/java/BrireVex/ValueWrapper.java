package BrireVex;

/**
 * A value wrapped with the value it came from and a type code.
 */
public class ValueWrapper {
    private final Object wrappedValue;
    private final Object originalValue;
    /**
     * Not final, and 0 until setType is called.
     */
    private int type;

    public ValueWrapper(Object wrappedValue, Object originalValue) {
        this.wrappedValue = wrappedValue;
        this.originalValue = originalValue;
    }

    public void setType(int type) {
        this.type = type;
    }
}
