package BrireVex;

/**
 * An expression of a query, known by its text.
 */
public class ytb extends sqb {
    private final String text;

    public ytb(String text) {
        this.text = text;
    }

    @Override
    public String c() {
        return text;
    }
}
