package BrireVex;

/**
 * The engine behind {@link CallbackForwarder}: holds its settings and answers config calls; a
 * setting changed after setup is reported as a status event.
 */
public class ProtocolEngine extends ComponentBase {
    private final CallbackSink sink;

    public ProtocolEngine(CallbackSink sink, Object dispatcher) {
        super(dispatcher);
        this.sink = sink;
    }

    public void setFlag(boolean flag) throws ComponentException { set("Flag", flag); }

    public void setMode(int mode) throws ComponentException { set("Mode", mode); }

    public void setTimeout(int seconds) throws ComponentException { set("Timeout", seconds); }

    @Override
    protected void changed(String name, String value) {
        // Every change is reported with code 0, and its text joins the setting's name and new
        // value with "=", as in Timeout=30.
        sink.onStatus(0, name + "=" + value);
    }
}
