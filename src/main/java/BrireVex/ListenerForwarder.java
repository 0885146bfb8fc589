package BrireVex;

public class ListenerForwarder implements tqa
{
    private xp engine = null;
    private qle listener = null;

    public ListenerForwarder()
    {
        this(null);
    }

    public ListenerForwarder(qle listener)
    {
        this(listener, null);
    }

    /**
     * When instance is null, this object itself is passed to the engine as the instance.
     */
    public ListenerForwarder(qle listener, Object instance)
    {
        this.listener = listener;

        try
        {
            engine = new xp(this, (instance==null)?this:instance);
            // bW is set only while the defaults are applied and is cleared afterward even if setup
            // throws, since the tla is swallowed.
            engine.bW = true;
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
        catch (tla ex)
        {
        }
        engine.bW = false;
    }

    public String transform(String encodedExpr)
    {
        try
        {
            return engine.aU(encodedExpr);
        }
        catch (tla cee)
        {
            // Wraps the checked tla in dpe so callers of transform need not declare it.
            throw new dpe(cee);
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
