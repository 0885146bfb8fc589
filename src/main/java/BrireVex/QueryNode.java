package BrireVex;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a parsed query tree, with its child nodes.
 */
public class QueryNode {
    private final List<QueryNode> children = new ArrayList<>();

    /** Adds a child node; returns this node. */
    public QueryNode add(QueryNode child) {
        // Returns the parent, so adds chain on it; a child added twice appears twice.
        children.add(child);
        return this;
    }

    public List<QueryNode> getChildren() {
        return children;
    }
}
