/*
 * A BaseNode that can be renamed and reset in one call; the name is set before reset runs.
 */
package BrireVex;

public class NamedResettableNode extends BaseNode
{
    public NamedResettableNode() {
        this(null);
    }
    
    public NamedResettableNode(final ParentNode parent) {
        super(parent);
    }
    
    public void setNameAndReset(final String name) {
        this.setName(name);
        this.reset();
    }
}
