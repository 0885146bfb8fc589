/*
 * Holds one name and value sent with a request, along with its operator, its column metadata and
 * the condition it came from. Name, value and condition can change after construction, while
 * operator and column stay fixed. The nested Builder gathers the same five settings, passes four
 * to the full constructor, then sets the condition.
 */
package BrireVex;

/**
 * A named value sent with a request: a condition, a value to insert or update, or a path
 * parameter.
 */
public class QueryField {
    private String name;
    private String value;
    private final Operator operator;
    private final ColumnMetadata column;
    /**
     * Neither constructor sets this, so it stays null until setCondition is called, as
     * Builder.build does.
     */
    private Condition condition;

    public QueryField(String name, String value) {
        // Uses EQUAL and no column metadata, so getColumn returns null for fields made this way.
        this(name, value, Operator.EQUAL, null);
    }

    public QueryField(String name, String value, Operator operator, ColumnMetadata column) {
        this.name = name;
        this.value = value;
        this.operator = operator;
        this.column = column;
    }

    public String getName() {
        return name;
    }

    /**
     * Renaming does not rekey a map that already holds the field; QueryBuilder.prepare calls
     * formatField before it stores the field under its lower-case name.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ColumnMetadata getColumn() {
        return column;
    }

    /** The condition this field was made from. */
    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    /** Builds fields; each build gives a new field from the current settings. */
    public static class Builder {
        private String name;
        private String value;
        /**
         * Defaults to EQUAL, like the two-argument constructor, so a build without operator()
         * gives an equality field.
         */
        private Operator operator = Operator.EQUAL;
        private ColumnMetadata column;
        private Condition condition;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public Builder operator(Operator operator) {
            this.operator = operator;
            return this;
        }

        public Builder column(ColumnMetadata column) {
            this.column = column;
            return this;
        }

        public Builder condition(Condition condition) {
            this.condition = condition;
            return this;
        }

        /**
         * Each call makes a new field, so changing the builder later does not alter fields it has
         * already built.
         */
        public QueryField build() {
            QueryField field = new QueryField(name, value, operator, column);
            field.setCondition(condition);
            return field;
        }
    }
}
