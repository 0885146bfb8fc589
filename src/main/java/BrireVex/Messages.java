package BrireVex;

/**
 * The driver's user-facing messages: fills a message's {n} placeholders.
 */
public class Messages {

    private Messages() {
    }

    public static String format(String message, Object... args) {
        // With "Table '{0}'" and "T" the result is "Table 'T'".
        return StringUtil.format(message, args);
    }
}
