package BrireVex;

/**
 * A comparison operator of a condition, with its SQL symbol.
 */
public enum Operator {
    /**
     * IN's symbol is a word; the others are comparison signs.
     */
    EQUAL("="), BIGGER(">"), BIGGER_EQUAL(">="), SMALLER("<"), SMALLER_EQUAL("<="), IN("IN");

    /** The SQL symbol, as the other:supportedoperators lists name it. */
    final String symbol;

    Operator(String symbol) {
        this.symbol = symbol;
    }
}
