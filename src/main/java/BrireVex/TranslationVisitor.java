package BrireVex;

import java.util.List;

/**
 * Applies a translation rule to a query tree: {@link #traverse} walks each node, parents before
 * children, and visits those that shouldVisit accepts; errors go to the exception list.
 */
abstract class TranslationVisitor {
    protected final TranslationRule rule;
    protected final TranslationContext translationContext;
    protected final List<Exception> exceptions;

    protected TranslationVisitor(TranslationRule rule, TranslationContext translationContext,
                                 List<Exception> exceptions) {
        this.rule = rule;
        this.translationContext = translationContext;
        this.exceptions = exceptions;
    }

    /** Walks the tree under root, root included. */
    public void traverse(QueryNode root) {
        walk(root, new VisitContext());
    }

    /**
     * Pre-order and recursive: a node is visited before its children, and a node that is not
     * visited is still descended into. One VisitContext is shared by the whole walk, so state a
     * visit leaves there is seen by every later node. A very deep tree can overflow the stack.
     */
    private void walk(QueryNode node, VisitContext context) {
        if (shouldVisit(node)) {
            visit(node, context);
        }
        // getChildren is read after the visit, so the walk sees the children as the visit left
        // them.
        for (QueryNode child : node.getChildren()) {
            walk(child, context);
        }
    }

    /** Applies the rule to the node. */
    public abstract void visit(QueryNode node, VisitContext context);

    /** Whether the node is visited; by default each candidate is. */
    protected boolean shouldVisit(QueryNode node) {
        return isCandidate(node);
    }

    /** Whether the node is of the kind the rule applies to. */
    protected boolean isCandidate(QueryNode node) {
        return rule.nodeType.isInstance(node);
    }
}
