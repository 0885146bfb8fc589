package BrireVex;

import java.util.ArrayList;

/**
 * A list of page tokens, each to be fetched by a call of its own.
 */
public class TokenList extends ArrayList<String> {

    /** Adds a token. */
    public void addToken(String token) {
        // Duplicates and null are kept as given; each entry means one more call.
        add(token);
    }
}
