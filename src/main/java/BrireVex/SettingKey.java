package BrireVex;

/**
 * The names of the engine's {@link Settings}.
 */
public enum SettingKey {
    /** Which date literals are registered: "All", or anything else for none. */
    AllowDateLiterals
}
