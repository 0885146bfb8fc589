package BrireVex;

import java.util.ArrayList;

/**
 * A plain list of coders.
 */
class CoderList extends ArrayList<Coder> {

    /** Appends the given coders in their order. */
    public void addCoders(CoderList list) {
        // Appends in the given list's order; duplicates are kept.
        addAll(list);
    }
}
