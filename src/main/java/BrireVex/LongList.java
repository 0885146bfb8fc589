package BrireVex;

import java.util.ArrayList;

/**
 * A plain list of sizes.
 */
class LongList extends ArrayList<Long> {
}
