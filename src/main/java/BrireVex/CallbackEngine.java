package BrireVex;

/**
 * The engine behind {@link CallbackEngineWrapper}: holds its settings and answers config calls;
 * a setting changed after setup is logged to the callback.
 */
public class CallbackEngine extends ComponentBase {
    private final EngineCallback callback;

    public CallbackEngine(EngineCallback callback, Object tag) {
        super(tag);
        this.callback = callback;
    }

    /**
     * Each setter stores through set, so the config call reads the value under the same name, case
     * ignored.
     */
    public void setEnabled(boolean enabled) { set("Enabled", enabled); }

    public void setName(String name) { set("Name", name); }

    /**
     * Keys and data are stored as their UTF-8 text.
     */
    public void setKey(byte[] key) { set("Key", key); }

    public void setPath(String path) { set("Path", path); }

    public void setFormat(String format) { set("Format", format); }

    public void setStatus(String status) { set("Status", status); }

    public void setData(byte[] data) { set("Data", data); }

    public void setType(String type) { set("Type", type); }

    public void setOptions(String options) { set("Options", options); }

    /**
     * The config call.
     *
     * @throws ProcessingException 202 for an unknown name
     */
    public String execute(String command) {
        try {
            // The checked ComponentException becomes an unchecked ProcessingException with the
            // same code and message.
            return config(command);
        } catch (ComponentException e) {
            throw new ProcessingException(e.getCode(), e.getMessage());
        }
    }

    @Override
    protected void changed(String name, String value) {
        // Logged as name=value, the same form the config call sets; not called while initializing.
        callback.logMessage(2, name + "=" + value);
    }
}
