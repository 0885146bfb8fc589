package BrireVex;

import java.util.ArrayList;

/**
 * The child nodes of a parsed node, such as a function's arguments.
 */
public class NodeList extends ArrayList<Object> {
    /**
     * A fixed serialization id, so a changed class still reads lists written earlier.
     */
    private static final long serialVersionUID = 1L;
}
