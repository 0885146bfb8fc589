package BrireVex;

public class ListenerForwarder implements NotificationListener
{
    private ForwarderEngine engine = null;
    private NotificationListener listener = null;

    public ListenerForwarder()
    {
        this(null);
    }

    public ListenerForwarder(NotificationListener listener)
    {
        this(listener, null);
    }

    /**
     * When instance is null, this object itself is passed to the engine as the instance.
     */
    public ListenerForwarder(NotificationListener listener, Object instance)
    {
        this.listener = listener;

        try
        {
            engine = new ForwarderEngine(this, (instance==null)?this:instance);
            // initializing is set only while the defaults are applied and is cleared afterward even if setup
            // throws, since the ComponentException is swallowed.
            engine.initializing = true;
            engine.e(false);
            engine.a(0);
            engine.a("");
            engine.c(new byte[0]);
            engine.a(new byte[0]);
            engine.b(new byte[0]);
            engine.c("");
            engine.b("");
            engine.b(false);
            engine.b(0);
            engine.a(false);
        }
        catch (ComponentException ex)
        {
        }
        engine.initializing = false;
    }

    public String transform(String encodedExpr)
    {
        try
        {
            return engine.config(encodedExpr);
        }
        catch (ComponentException cee)
        {
            // Wraps the checked ComponentException in ComponentRuntimeException so callers of transform need not declare it.
            throw new ComponentRuntimeException(cee);
        }
    }

    /**
     * Forwards to the listener, if one is set.
     */
    @Override
    public void a(int errorId, String p)
    {
        if (listener != null)
        {
            listener.a(errorId, p);
        }
    }

    @Override
    public void a(long id, int value)
    {
        // Without a listener, notifications are silently dropped.
        if (listener != null)
        {
            listener.a(id, value);
        }
    }
}
