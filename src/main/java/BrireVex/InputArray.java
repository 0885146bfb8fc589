package BrireVex;

import java.util.ArrayList;

/**
 * A plain list of input items.
 */
class InputArray extends ArrayList<InputItem> {
}
