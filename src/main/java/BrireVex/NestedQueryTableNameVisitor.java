package BrireVex;

import java.util.List;

/**
 * Appends table names in a query which are connected to nested queries.
 */
final class NestedQueryTableNameVisitor extends TranslationVisitor {
	/**
	 * Constructor
	 *
	 * @param translationContext
	 *            translation context
	 * @param exceptions
	 *            exception list
	 */
	public NestedQueryTableNameVisitor(TranslationContext translationContext,
			List<Exception> exceptions) {
		super(TranslationRule.AppendNestedQueryTableName,
				translationContext, exceptions);
	}

	@Override
	public void visit(QueryNode node,
			VisitContext context) {
		new TableNameAppender(null, translationContext).append(node,
				exceptions, context);
	}

	@Override
	protected boolean shouldVisit(QueryNode node) {
		// Only candidate nodes are visited.
		if (!isCandidate(node)) {
			return false;
		}
		// Every candidate is assumed to be a ColumnNode.
		ColumnNode columnExpressionNode = (ColumnNode) node;
		// A qualified column with a single part on a nested table is not visited.
		if (columnExpressionNode instanceof QualifiedColumnNode && columnExpressionNode.getTable().isNested()
				&& ((QualifiedColumnNode) columnExpressionNode).getParts().size() == 1) {
			return false;
		}
		return true;
	}
}
