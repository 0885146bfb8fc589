/*
 * Relays engine callbacks to an optional CallbackSink and exposes the engine's configuration
 * values. The constructor builds a ProtocolEngine that reports to this object and applies starting
 * settings. Each sink method passes its arguments unchanged to the delegate, or does nothing when
 * no delegate was given. getProperty reads a value from the engine and rethrows a checked failure
 * as unchecked.
 */
package BrireVex;

public class CallbackForwarder implements CallbackSink {
    private ProtocolEngine engine;
    /**
     * Delegate for forwarded events; may be null, in which case every on* method here is a no-op.
     */
    private CallbackSink cb;
    
    public CallbackForwarder() {
        this(null);
    }
    
    public CallbackForwarder(final CallbackSink callback) {
        this(callback, null);
    }
    
    /**
     * With no dispatcher, this object also serves as the engine's dispatcher. Setup runs with
     * initializing set. A ComponentException during setup is swallowed, and initializing is cleared
     * afterwards.
     */
    public CallbackForwarder(final CallbackSink callback, final Object callbackDispatcher) {
        this.engine = null;
        this.cb = null;
        this.cb = callback;
        try {
            this.engine = new ProtocolEngine(this, (callbackDispatcher == null) ? this : callbackDispatcher);
            this.engine.initializing = true;
            // If any of these setters throws, the later ones are skipped, yet construction still
            // completes with whatever settings were applied.
            this.engine.setFlag(false);
            this.engine.setMode(0);
            this.engine.setTimeout(60);
        }
        catch (final ComponentException ignored) {}
        this.engine.initializing = false;
    }
    
    public String getProperty(final String prop) {
        try {
            // Every call asks the engine; nothing is cached here.
            return this.engine.config(prop);
        }
        catch (final ComponentException e) {
            // Wrapping lets callers use getProperty without declaring the checked
            // ComponentException.
            throw new ComponentRuntimeException(e);
        }
    }
    
    @Override
    public void onStatus(final int errCode, final String errStr) {
        if (this.cb != null) {
            this.cb.onStatus(errCode, errStr);
        }
    }
    
    @Override
    public void onStatusDetail(final int errCode, final String errStr, final String detail) {
        if (this.cb != null) {
            this.cb.onStatusDetail(errCode, errStr, detail);
        }
    }
    
    @Override
    public void onResponse(final int errCode, final String errStr, final int respStatus, final String respMsg, final boolean pdec) {
        if (this.cb != null) {
            this.cb.onResponse(errCode, errStr, respStatus, respMsg, pdec);
        }
    }
    
    @Override
    public void onData(final String responseAttributes, final int httpResult, final byte[] bodyBytes, final String messageType, final String cid, final String mid, final boolean[] chainingArray) {
        if (this.cb != null) {
            this.cb.onData(responseAttributes, httpResult, bodyBytes, messageType, cid, mid, chainingArray);
        }
    }
    
    @Override
    public void onError(final String errCode, final int errStr, final String detail) {
        if (this.cb != null) {
            this.cb.onError(errCode, errStr, detail);
        }
    }
}
