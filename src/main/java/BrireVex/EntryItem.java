package BrireVex;

/**
 * An item of an {@link XmlElementList}: holds its "entry" element.
 */
class EntryItem {
    private final XmlElement node;

    /**
     * The item holds the element itself, not a copy of it.
     */
    EntryItem(XmlElement node) {
        this.node = node;
    }

    XmlElement getNode() {
        return node;
    }
}
