package BrireVex;

/**
 * Runs a stored procedure.
 */
public abstract class ProcedureHandler {

    /**
     * Runs the procedure the plan names, with the parameter values the request carries.
     */
    public abstract void execute(Session session, QueryPlan plan, ProcedureRequest request) throws DataException;
}
