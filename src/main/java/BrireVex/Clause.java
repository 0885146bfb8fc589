package BrireVex;

/**
 * The clause of a statement that a condition is kept in.
 */
public enum Clause {
    /**
     * Where is the only clause, so every ClauseEntry holds a WHERE condition.
     */
    Where
}
