package BrireVex;

import java.util.Map;
import java.util.TreeMap;

/**
 * The parameter values of a procedure call (names match ignoring case): the procedure's defaults
 * and the values given; output values that are set show after commit.
 */
public class ParameterSet {
    private final Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> pending = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public ParameterSet(ProcedureInfo procedure, Map<String, String> given) {
        for (ParameterInfo p : procedure.getParameters()) {
            if (p.getAttribute("default") != null) {
                values.put(p.getName(), p.getAttribute("default"));
            }
        }
        // Given values go in after the defaults, so they win. Keys compare ignoring case, so a
        // given ID replaces a default named id.
        values.putAll(given);
    }

    /** The value of that name, or null. */
    public String get(String name) {
        return values.get(name);
    }

    /** Sets an output value; it shows after commit. */
    public void set(String name, String value) {
        // get does not see this value until commit; a second set of the same name before commit
        // replaces the first.
        pending.put(name, value);
    }

    public void commit() {
        values.putAll(pending);
        pending.clear();
    }
}
