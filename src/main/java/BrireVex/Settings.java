package BrireVex;

import java.util.EnumMap;
import java.util.Map;

/**
 * The engine's settings; a setting that was never set gives the caller's default.
 */
public class Settings {
    /** The settings in force. */
    public static final Settings current = new Settings();

    private final Map<SettingKey, String> values = new EnumMap<>(SettingKey.class);

    public String get(SettingKey key, String defaultValue) {
        String value = values.get(key);
        // Setting a key to null makes get return the caller's default again. EnumMap refuses a
        // null key.
        return value == null ? defaultValue : value;
    }

    public void set(SettingKey key, String value) {
        values.put(key, value);
    }
}
