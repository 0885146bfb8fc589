package BrireVex;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * The base of the bundled components: the settings their setters make and the config call that
 * reads and sets them.
 */
public abstract class ComponentBase {

    /** Set while a wrapper applies the defaults; no change is reported then. */
    protected boolean initializing;

    /** The arbitrary object stored with the instance. */
    protected final Object tag;

    /**
     * Names ignore case, so "name" and "Name" are one setting.
     */
    private final Map<String, String> settings = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    protected ComponentBase(Object tag) {
        this.tag = tag;
    }

    /**
     * Stores a setting and, unless initializing, reports the change.
     */
    protected void set(String name, Object value) {
        // Every value is stored as text; a null value becomes "null".
        String text = String.valueOf(value);
        settings.put(name, text);
        if (!initializing) {
            changed(name, text);
        }
    }

    protected void set(String name, byte[] value) {
        set(name, (Object) new String(value, StandardCharsets.UTF_8));
    }

    /**
     * Called when a setting changes after setup; the engines report it to their callback.
     */
    protected void changed(String name, String value) {
    }

    /**
     * The config call: "Name" returns the setting, "Name=Value" sets it and returns "".
     *
     * @throws ComponentException 202 for an unknown name
     */
    public String config(String command) throws ComponentException {
        return getConfigValue(new ConfigEntry(command));
    }

    protected String getConfigValue(ConfigEntry config) throws ComponentException {
        // A name is known only once a setter has stored it; a name that was never set gives 202
        // even when a setter for it exists.
        if (!settings.containsKey(config.getName())) {
            throw new ComponentException(202, "Unknown config property name \"" + config.getName() + "\".");
        }
        if (config.isQuery()) {
            return settings.get(config.getName());
        }
        set(config.getName(), config.getValue());
        return "";
    }
}
