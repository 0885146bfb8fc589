package BrireVex;

/**
 * Finds a string in another: the parameters are the string to find and an optional 0-based
 * offset to search from. The result is the 0-based index as text, "-1" when it is absent.
 */
public class LocateOperation {

    public String execute(String text, String[] params) {
        // The offset text is trimmed first; text that is not a number throws
        // NumberFormatException.
        int offset = params.length > 1 ? Integer.parseInt(params[1].trim()) : 0;
        // For "banana", "an" and offset 2 the result is "3".
        return Integer.toString(text.indexOf(params[0], offset));
    }
}
