package BrireVex;

/**
 * One config call: "Name" reads the setting, "Name=Value" sets it.
 */
public class ConfigEntry {
    private final String name;
    private final String value;

    public ConfigEntry(String command) {
        // Only the first '=' splits, so a value may itself contain '='; both parts are trimmed.
        int eq = command.indexOf('=');
        this.name = (eq < 0 ? command : command.substring(0, eq)).trim();
        this.value = eq < 0 ? null : command.substring(eq + 1).trim();
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /** True when the call reads the setting. */
    public boolean isQuery() {
        return value == null;
    }

    public boolean isNamed(String settingName) {
        // Setting names match without regard to case.
        return name.equalsIgnoreCase(settingName);
    }

    public boolean getBooleanValue() {
        return StringUtil.parseBoolean(value, false);
    }
}
