package BrireVex;

import java.util.ArrayList;

/**
 * A list of page tokens, each to be fetched by a call of its own.
 */
public class apc extends ArrayList<String> {

    /** Adds a token. */
    public void a(String token) {
        add(token);
    }
}
