package BrireVex;

/**
 * A column that an INSERT or UPDATE statement sets, with its value.
 */
public class ColumnRef {
    private final String name;
    /**
     * The value is package-visible and read directly.
     */
    final String value;

    public ColumnRef(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }
}
