package BrireVex;

import java.util.ArrayList;

/**
 * A plain list of buffer streams.
 */
class BufferList extends ArrayList<BufferStream> {
}
