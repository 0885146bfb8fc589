package BrireVex;

/**
 * A helper class to wrap the call back interface (i.e. implement EngineCallback) before
 * passing it to {@link CallbackEngine}.
 *
 */
public class CallbackEngineWrapper implements EngineCallback {

	/**
	 * The actual engine that will process the input and return the output.
	 */
	private CallbackEngine engine = null;

	/**
	 * The call back listener that will receive the log message callbacks.
	 */
	private EngineCallback listener = null;

	/**
	 * Create a call back engine.
	 */
	public CallbackEngineWrapper() {
		this(null);
	}

	/**
	 * Create a call back engine.
	 * 
	 * @param listener
	 *            The {@link EngineCallback} that will receive the callback
	 *            messages.
	 * 
	 */
	public CallbackEngineWrapper(EngineCallback listener) {
		this(listener, null);
	}

	/**
	 * Create a call back engine.
	 * 
	 * @param listener
	 *            The {@link EngineCallback} that will receive the callback
	 *            messages.
	 * @param tag
	 *            Arbitrary object to store with the instance
	 */
	public CallbackEngineWrapper(EngineCallback listener, Object tag) {

		this.listener = listener;
		// Create the underlying engine and set it up with empty values.
		try {
			// With no tag the wrapper itself becomes the tag, so the engine always receives a
			// non-null tag.
			this.engine = new CallbackEngine(this, tag != null ? tag : this);
			// The flag stays set while the empty defaults are applied and is cleared afterwards.
			this.engine.initializing = true;
			this.engine.setEnabled(false);
			this.engine.setName("");
			this.engine.setKey(new byte[] {});
			this.engine.setPath("");
			this.engine.setFormat("");
			this.engine.setStatus("ok");
			this.engine.setData(new byte[] {});
			this.engine.setType("");
			this.engine.setOptions("");
		} catch (ProcessingException e) {
			// Ignored.
		}
		// Runs outside the try block; if the engine constructor throws, engine is still null here
		// and this line fails with a NullPointerException.
		this.engine.initializing = false;
	}

	/**
	 * Process the input and return the result.
	 * 
	 * @param input
	 *            The input to process.
	 * @return The output of the processed input.
	 */
	public String process(String input) {

		try {
			// Checked processing errors are rethrown unchecked, so callers do not need to declare
			// them.
			return engine.execute(input);
		} catch (ProcessingException e) {
			throw new ComponentRuntimeException(e);
		}
	}

	@Override
	public void logMessage(int logLevel, String message) {
		// With no listener, log messages and file writes are dropped without notice.
		if (listener != null) {
			listener.logMessage(logLevel, message);
		}
	}

	/**
	 * @see EngineCallback#writeFile(java.lang.String, byte[])
	 */
	@Override
	public void writeFile(String filePath, byte[] fileContent) {
		if (listener != null) {
			listener.writeFile(filePath, fileContent);
		}
	}
}
