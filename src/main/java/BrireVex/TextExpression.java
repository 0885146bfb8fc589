package BrireVex;

/**
 * An expression of a query, known by its text.
 */
public class TextExpression extends QueryItem {
    private final String text;

    public TextExpression(String text) {
        this.text = text;
    }

    @Override
    public String getName() {
        // The text is the name as it is; a null text gives a null name.
        return text;
    }
}
