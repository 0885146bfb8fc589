package BrireVex;

import org.json.JSONTokener;

/**
 * Holds a parsed JSON document that nodes navigate.
 */
public class ParentNode {
    private final Object document;

    /** Parses the JSON text (an object or an array). */
    public ParentNode(String json) {
        // Only the first JSON value of the text is read; anything after it is ignored.
        this.document = new JSONTokener(json).nextValue();
    }

    public Object getDocument() {
        return document;
    }
}
