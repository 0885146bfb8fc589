/*
 * Holds one error's category, code and message, with string properties filled by ErrorInfoBuilder
 * through the package-level setter.
 */
package BrireVex;

import java.util.Hashtable;

/**
 * An error's category, code, message and extra properties.
 */
public class ErrorInfo {
    private final ErrorCategory category;
    private final int code;
    private final String message;
    /**
     * Hashtable rejects null, so a null property name or value throws NullPointerException, in
     * both reading and setting.
     */
    private final Hashtable<String, String> properties = new Hashtable<>();

    public ErrorInfo(ErrorCategory category, int code, String message) {
        this.category = category;
        this.code = code;
        this.message = message;
    }

    public ErrorCategory getCategory() {
        return category;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getProperty(String name) {
        return properties.get(name);
    }

    void setProperty(String name, String value) {
        properties.put(name, value);
    }
}
