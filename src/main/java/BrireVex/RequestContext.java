package BrireVex;

import java.util.Map;

/**
 * The attributes that a client sends with a request, such as CatalogName and SchemaName.
 */
public class RequestContext {
    private final Map<String, String> properties;

    public RequestContext(Map<String, String> properties) {
        this.properties = properties;
    }

    /** The attribute of that name, or null. */
    public String getProperty(String name) {
        return properties.get(name);
    }
}
