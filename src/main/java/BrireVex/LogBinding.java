/*
 * Routes the info, error and warning streams of an execution context to the owner's log writer,
 * tagged with the session id, and keeps the last text written to each so a read returns it.
 */
package BrireVex;

import java.util.Vector;

/**
 * Log stream binding.
 */
 class LogBinding extends StreamBinding {

	// The log binding suffix.
	public static String LOG_SUFFIX = "_log";
	// The Log writer.
	LogWriter logWriter = null;
	// The owner.
	ExecutionContext owner = null;
	// Last text written to each stream.
	String infoText = "";
	String errorText = "";
	String warningText = "";

	/**
	 * Constructor.
	 *
	 * @param owner
	 *            The owner.
	 */
	public LogBinding(ExecutionContext owner) {
		this.suffix = LogBinding.LOG_SUFFIX;
		this.owner = owner;
	}

	/**
	 * @see Binding
	 */
	@Override
	public Binding getBinding(String stream, boolean writing) {
		// Every stream name resolves to this one binding.
		return this;
	}

	/**
	 * @see Binding
	 */
	@Override
	public String readStream(String stream, boolean writing) {
		// Names match ignoring case, and any other name reads as null.
		if (stream.toLowerCase().equals("info")) {
			return this.infoText;
		} else if (stream.toLowerCase().equals("error")) {
			return this.errorText;
		} else if (stream.toLowerCase().equals("warning")) {
			return this.warningText;
		}
		return null;
	}

	/**
	 * @see Binding
	 */
	@Override
	public void writeStream(String streamType, String text) {
		// The writer is fetched from the owner on first write, so a writer set on the owner later
		// is still picked up.
		if (this.logWriter == null) {
			this.logWriter = owner.logWriter;
		}
		// Without a writer the write is dropped and the stored text stays as it was.
		if (this.logWriter != null) {
			if (streamType.toLowerCase().equals("info")) {
				this.infoText = text;
				this.logWriter.log(owner.session.id, "info", text);
			} else if (streamType.toLowerCase().equals("error")) {
				this.errorText = text;
				this.logWriter.log(owner.session.id, "error", text);
			} else if (streamType.toLowerCase().equals("warning")) {
				this.warningText = text;
				this.logWriter.log(owner.session.id, "warning", text);
			}
		}
	}

	/**
	 * @see Binding
	 */
	@Override
	public Vector getStreamNames(String fileType, boolean writing) {
		Vector result = new Vector();
		result.add("error");
		result.add("info");
		result.add("warning");
		return result;
	}
}
