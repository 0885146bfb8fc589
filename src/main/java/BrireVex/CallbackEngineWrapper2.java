package BrireVex;

/**
 * A helper class to wrap the call back interface (i.e. implement SimpleEngineCallback) before
 * passing it to {@link SimpleCallbackEngine}.
 *
 */
public class CallbackEngineWrapper2 implements SimpleEngineCallback {

	/**
	 * The actual engine that will process the input and return the output.
	 */
	private SimpleCallbackEngine engine = null;

	/**
	 * The call back listener.
	 */
	private SimpleEngineCallback listener = null;

	/**
	 * Create a call back engine.
	 */
	public CallbackEngineWrapper2() {
		this(null);
	}

	/**
	 * Create a call back engine.
	 * 
	 * @param listener
	 *            The {@link SimpleEngineCallback} for the engine.
	 * 
	 */
	public CallbackEngineWrapper2(SimpleEngineCallback listener) {
		this(listener, null);
	}

	/**
	 * Create a call back engine.
	 * 
	 * @param listener
	 *            The {@link SimpleEngineCallback} for the engine.
	 * @param tag
	 *            Arbitrary object to store with the instance
	 */
	public CallbackEngineWrapper2(SimpleEngineCallback listener, Object tag) {

		this.listener = listener;
		// Create the underlying engine and set it up with empty values.
		try {
			// With no tag the wrapper itself becomes the tag.
			this.engine = new SimpleCallbackEngine(this, tag != null ? tag : this);
			this.engine.initializing = true;
			// Defaults are applied while initializing is set; mode 1 is fixed here.
			this.engine.setEnabled(false);
			this.engine.setData(new byte[] {});
			this.engine.setMode(1);
			this.engine.setName("");
			this.engine.setPath("");
		} catch (ProcessingException e) {
			// Ignored.
		}
		// If the engine constructor threw, engine is null here and this line throws a
		// NullPointerException.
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
			// Checked processing errors are rethrown as unchecked.
			return engine.execute(input);
		} catch (ProcessingException e) {
			throw new ComponentRuntimeException(e);
		}
	}
}
