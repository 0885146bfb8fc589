package BrireVex;

/**
 * The operand that reads a column's value.
 */
public class ColumnFunction extends Function {
    /**
     * The alias and options go to Function unchanged.
     */
    public ColumnFunction(String alias, int options, ColumnArg argument) {
        super(alias, options, argument);
    }
}
