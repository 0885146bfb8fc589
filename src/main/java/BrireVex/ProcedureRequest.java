package BrireVex;

/**
 * One call of a stored procedure: its parameter values.
 */
public class ProcedureRequest {
    private final ParameterSet parameters;

    public ProcedureRequest(ParameterSet parameters) {
        // Keeps the set it is given, not a copy, so changes to it show on both sides.
        this.parameters = parameters;
    }

    public ParameterSet getParameters() {
        return parameters;
    }
}
