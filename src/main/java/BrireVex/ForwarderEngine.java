package BrireVex;

/**
 * The engine behind {@link ListenerForwarder}: holds its settings and answers config calls; a
 * setting changed after setup is reported to the listener. The setters have no readable names, so
 * their settings are named after the setter and its value's kind.
 */
public class ForwarderEngine extends ComponentBase {
    /**
     * Receives a notice for each setting changed after setup.
     */
    private final NotificationListener listener;

    public ForwarderEngine(NotificationListener listener, Object instance) {
        super(instance);
        this.listener = listener;
    }

    public void e(boolean v) throws ComponentException { set("E", v); }

    /**
     * The overloads of one letter set different settings, told apart by the value's kind: a(int)
     * sets "A" and a(String) sets "AText".
     */
    public void a(int v) throws ComponentException { set("A", v); }

    public void a(String v) throws ComponentException { set("AText", v); }

    public void a(byte[] v) throws ComponentException { set("ABytes", v); }

    public void a(boolean v) throws ComponentException { set("AFlag", v); }

    public void b(int v) throws ComponentException { set("B", v); }

    public void b(String v) throws ComponentException { set("BText", v); }

    public void b(byte[] v) throws ComponentException { set("BBytes", v); }

    public void b(boolean v) throws ComponentException { set("BFlag", v); }

    public void c(String v) throws ComponentException { set("CText", v); }

    public void c(byte[] v) throws ComponentException { set("CBytes", v); }

    @Override
    protected void changed(String name, String value) {
        // Every change reaches the listener as code 0 with the text name=value, so setting "B" to
        // 5 sends "B=5".
        listener.a(0, name + "=" + value);
    }
}
