package BrireVex;

import java.util.ArrayList;

/**
 * A list of query items: a select list, the items of HAVING or of ORDER BY.
 */
public class ItemList<T> extends ArrayList<T> {
}
