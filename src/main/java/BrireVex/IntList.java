package BrireVex;

import java.util.ArrayList;

/**
 * A plain list of coder indexes.
 */
class IntList extends ArrayList<Integer> {
}
