package BrireVex;

import java.util.List;

/**
 * A column written as dotted parts, for example t.Name: the last part is its name, the one before
 * it its qualifier.
 */
public class QualifiedColumnNode extends ColumnNode {
    private final List<String> parts;

    public QualifiedColumnNode(List<String> parts, TableNode table) {
        // parts must hold at least one element; the last one is the column name.
        super(parts.get(parts.size() - 1), table);
        this.parts = parts;
        // A single part leaves the qualifier unset; with s.t.Name, only t becomes the qualifier.
        if (parts.size() > 1) {
            setQualifier(parts.get(parts.size() - 2));
        }
    }

    public List<String> getParts() {
        return parts;
    }
}
