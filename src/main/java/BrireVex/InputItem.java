package BrireVex;

import java.io.InputStream;

/**
 * An input of the encoding: a stream and its size.
 */
class InputItem {
    final InputStream stream;
    final long size;

    /**
     * Neither value is checked; a null stream or a negative size is kept as given.
     */
    InputItem(InputStream stream, long size) {
        this.stream = stream;
        this.size = size;
    }
}
