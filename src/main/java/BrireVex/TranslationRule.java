package BrireVex;

/**
 * A rule that translates a query tree, with the kind of node it applies to.
 */
public enum TranslationRule {
    /**
     * isInstance matches ColumnNode and its subclasses, never null.
     */
    AppendNestedQueryTableName(ColumnNode.class);

    final Class<? extends QueryNode> nodeType;

    TranslationRule(Class<? extends QueryNode> nodeType) {
        this.nodeType = nodeType;
    }
}
