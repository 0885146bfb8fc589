package BrireVex;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests a transfer made since the last reset.
 */
public class RequestTracker {
    private final List<String> requests = new ArrayList<>();

    /**
     * Clears the list in place and keeps the same list object.
     */
    public void reset() {
        requests.clear();
    }
}
