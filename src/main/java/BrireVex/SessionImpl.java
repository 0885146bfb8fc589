package BrireVex;

import java.util.Properties;

/**
 * The session that a connection opens with its connection properties.
 */
public class SessionImpl implements Session {
    private final Properties properties;

    public SessionImpl(Properties properties) {
        this.properties = properties;
    }

    /** Property names match ignoring case. */
    @Override
    public String getProperty(String name) {
        for (String key : properties.stringPropertyNames()) {
            if (key.equalsIgnoreCase(name)) {
                return properties.getProperty(key);
            }
        }
        return null;
    }
}
