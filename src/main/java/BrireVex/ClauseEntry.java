package BrireVex;

/**
 * A condition kept in a clause of the statement, to be applied to the results.
 */
public class ClauseEntry {
    final Condition condition;
    final Clause clause;

    /**
     * The fields are package-visible and final, and are read directly rather than through getters.
     */
    public ClauseEntry(Condition condition, Clause clause) {
        this.condition = condition;
        this.clause = clause;
    }
}
