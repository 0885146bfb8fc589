package BrireVex;

import java.util.Vector;

/**
 * Binds named streams that a script reads and writes.
 */
interface Binding {

    Binding getBinding(String stream, boolean writing);

    String readStream(String stream, boolean writing);

    void writeStream(String streamType, String text);

    /**
     * The Vector is raw, so its elements come back as Object.
     */
    Vector getStreamNames(String fileType, boolean writing);
}
