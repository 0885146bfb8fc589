package BrireVex;

import java.util.ArrayList;

/**
 * A plain list of output streams.
 */
class OutStreamList extends ArrayList<OutStream> {
}
