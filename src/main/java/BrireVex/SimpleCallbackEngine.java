package BrireVex;

/**
 * The engine behind {@link CallbackEngineWrapper2}: holds its settings and answers config calls.
 */
public class SimpleCallbackEngine extends ComponentBase {

    public SimpleCallbackEngine(SimpleEngineCallback callback, Object tag) {
        super(tag);
    }

    public void setEnabled(boolean enabled) { set("Enabled", enabled); }

    public void setData(byte[] data) { set("Data", data); }

    public void setMode(int mode) { set("Mode", mode); }

    public void setName(String name) { set("Name", name); }

    public void setPath(String path) { set("Path", path); }

    /**
     * The config call.
     *
     * @throws ProcessingException 202 for an unknown name
     */
    public String execute(String command) {
        try {
            return config(command);
        } catch (ComponentException e) {
            // The component's error code and message pass through unchanged, so an unknown name
            // still reports code 202, now as an unchecked exception.
            throw new ProcessingException(e.getCode(), e.getMessage());
        }
    }
}
