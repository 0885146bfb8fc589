package BrireVex;

/**
 * One argument of a {@link FunctionNode}: its value.
 */
public class ArgumentNode {
    private final ValueNode value;

    /**
     * The value is kept as given, null included; nothing here checks it.
     */
    public ArgumentNode(ValueNode value) {
        this.value = value;
    }

    public ValueNode getValue() {
        return value;
    }
}
