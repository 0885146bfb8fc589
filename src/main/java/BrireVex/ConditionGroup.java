package BrireVex;

import java.util.Arrays;
import java.util.List;

/**
 * Conditions that all must hold (joined by AND).
 */
public class ConditionGroup extends Condition {
    final List<Condition> conditions;

    public ConditionGroup(Condition... conditions) {
        // Arrays.asList is fixed-size but settable, so a rewriter can replace members in place;
        // adding or removing throws.
        this.conditions = Arrays.asList(conditions);
    }
}
