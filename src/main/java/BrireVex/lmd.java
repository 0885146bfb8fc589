package BrireVex;

/**
 * Resolves query items against a select list.
 */
public final class lmd {
    private lmd() {
    }

    /**
     * The first select item whose name (a column's alias, else the item's name) is the name of the
     * column reference item, ignoring case; else item itself. Only a bare reference (no table
     * qualifier, no alias of its own) can name a select item.
     */
    public static sqb a(sqb item, rqb<sqb> selectItems) {
        if (item instanceof trb && ((trb) item).e() == null && !item.m()) {
            for (sqb s : selectItems) {
                String name = s instanceof trb && s.m() ? ((trb) s).h() : s.c();
                if (StringUtil.equalsIgnoreCase(name, item.c())) {
                    return s;
                }
            }
        }
        return item;
    }
}
