package BrireVex;

/**
 * Handed to the input streams of an encoding; aborting it stops their reads.
 */
class ProgressToken {
    /**
     * volatile, so an abort from another thread is seen by the reading thread without locking.
     */
    private volatile boolean aborted;

    /** Asks the encoding to stop; its next input read raises AbortException. */
    public void abort() {
        aborted = true;
    }

    public boolean isAborted() {
        return aborted;
    }
}
