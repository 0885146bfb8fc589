package BrireVex;

/**
 * A parsed function call, such as the date literal L_LAST_N_DAYS(3): its name and arguments.
 */
public class FunctionNode {
    private final String name;
    /**
     * The arguments of the call; for L_LAST_N_DAYS(3) there is one, the 3.
     */
    private final NodeList arguments;

    public FunctionNode(String name, NodeList arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    public String getName() {
        return name;
    }

    public NodeList getArguments() {
        return arguments;
    }
}
