package BrireVex;

/**
 * The paging holder of a call: the page size, the row limit and the next-page token handed on.
 */
public class Paging {
    private int pageSize;
    private int limit;
    private String nextToken;

    /** Sets the page size. */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Sets the row limit. */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** Hands on the next-page token. */
    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public int getLimit() {
        return limit;
    }

    /** The next-page token, or null when there is no next page. */
    public String getNextToken() {
        return nextToken;
    }

    /**
     * Reads the number that starts at position pos[0] of a token, and moves pos[0] past it.
     */
    public static int readNumber(String token, int[] pos) {
        // Example: token "12ab" with pos[0]=0 returns 12 and leaves pos[0] at 2.
        int start = pos[0];
        int end = start;
        while (end < token.length() && Character.isDigit(token.charAt(end))) {
            end++;
        }
        pos[0] = end;
        // With no digit at pos[0], pos[0] stays put and parseInt of "" throws
        // NumberFormatException; so does a digit run beyond int range.
        return Integer.parseInt(token.substring(start, end));
    }
}
