package BrireVex;

/**
 * The state of one walk over a query tree, handed to each visit.
 */
public class VisitContext {
}
