package BrireVex;

import org.json.JSONObject;

/**
 * A parameter definition of a stored procedure: its name, whether it is required, and its
 * attributes (default, other:internalName, other:parent, other:inurl, other:agg, other:skipurl).
 */
public class ParameterInfo {
    private final JSONObject definition;

    ParameterInfo(JSONObject definition) {
        this.definition = definition;
    }

    public String getName() {
        return definition.getString("name");
    }

    public boolean isRequired() {
        // A missing required entry counts as false.
        return definition.optBoolean("required");
    }

    /** The attribute's value as text, or null. */
    public String getAttribute(String name) {
        // Numbers and booleans come back as their text, and a JSON null comes back as the text
        // "null", not as null.
        return definition.has(name) ? String.valueOf(definition.get(name)) : null;
    }
}
