package BrireVex;

/**
 * An operand of a comparison in a query tree: a function over a column or a literal {@link Value}.
 */
public interface Operand {
}
