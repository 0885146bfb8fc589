package BrireVex;

/**
 * A column reference item: table (null when unqualified), column name and alias (null when none).
 */
public class trb extends sqb {
    private final String table;
    private final String column;
    private final String alias;

    public trb(String table, String column, String alias) {
        this.table = table;
        this.column = column;
        this.alias = alias;
    }

    public String e() {
        return table;
    }

    @Override
    public String c() {
        return column;
    }

    public String h() {
        return alias;
    }

    @Override
    public boolean m() {
        return alias != null;
    }
}
