package BrireVex;

import java.util.ArrayList;

/**
 * A plain list of stream links.
 */
class StreamLinkList extends ArrayList<StreamLink> {
}
