/*
 * Extends TransferComponent with its own lists of completed, failed and aborted parts, a request
 * tracker, a statistics tracker and an OverwriteOnRename setting. Configuration either reads or
 * sets OverwriteOnRename, or refuses a fixed set of names with error 202, or passes the name to
 * the base class. Progress and part-upload events go to the owner when the owner is a
 * TransferListener.
 */
package BrireVex;

import java.util.Vector;

public class TransferManagerConfig extends TransferComponent<TransferItem, Object, PartInfo>
{
    private Vector completedParts;
    private Vector failedParts;
    private Vector abortedParts;
    private RequestTracker requestTracker;
    private TransferStats statsTracker;
    private boolean overwriteOnRename;
    /**
     * Set only when the owner implements TransferListener; otherwise both event methods do
     * nothing.
     */
    private TransferListener progressListener;
    
    public TransferManagerConfig(final Object owner, final Object credentials) {
        super(owner, credentials, 3);
        this.completedParts = new Vector();
        this.failedParts = new Vector();
        this.abortedParts = new Vector();
        this.requestTracker = new RequestTracker();
        this.statsTracker = new TransferStats();
        this.progressListener = null;
        if (owner instanceof TransferListener) {
            this.progressListener = (TransferListener)owner;
        }
        // Applies the same defaults as reset(), so a new instance and a reset one start alike,
        // with OverwriteOnRename true.
        this.resetState();
    }
    
    private void resetState() {
        this.overwriteOnRename = true;
        this.requestTracker.reset();
        this.statsTracker.reset();
    }
    
    @Override
    protected PartInfo newPartInfo() {
        return new PartInfo();
    }
    
    @Override
    protected Vector getCompletedParts() {
        // The list is recreated if it is null, so callers never receive null.
        if (this.completedParts == null) {
            this.completedParts = new Vector();
        }
        return this.completedParts;
    }
    
    @Override
    protected Vector getFailedParts() {
        if (this.failedParts == null) {
            this.failedParts = new Vector();
        }
        return this.failedParts;
    }
    
    @Override
    protected Vector getAbortedParts() {
        if (this.abortedParts == null) {
            this.abortedParts = new Vector();
        }
        return this.abortedParts;
    }
    
    @Override
    public void reset() throws ComponentException {
        // The base state is reset first, then this class's trackers and setting.
        super.reset();
        this.resetState();
    }
    
    @Override
    protected String getConfigValue(final ConfigEntry config) throws ComponentException {
        if (config.isNamed("OverwriteOnRename")) {
            // A query returns "true" or "false". An assignment stores the parsed boolean and
            // returns an empty string.
            if (config.isQuery()) {
                return "" + this.overwriteOnRename;
            }
            this.overwriteOnRename = config.getBooleanValue();
            return "";
        }
        else {
            // These six names are refused with error 202 before the base class sees them; every
            // other name goes to super.getConfigValue.
            if (!config.isNamed("EnableTransferAcceleration") && !config.isNamed("UseTransferAcceleration") && !config.isNamed("StorageClass") && !config.isNamed("ProductToken") && !config.isNamed("UserToken") && !config.isNamed("UseServerSideEncryption")) {
                return super.getConfigValue(config);
            }
            throw new ComponentException(202, "Unknown config property name \"" + config.getName() + "\".");
        }
    }
    
    @Override
    public void onProgress(final int id, final int type, final boolean[] finalFlag) {
        if (this.progressListener != null) {
            this.progressListener.onProgress(id, type, finalFlag);
        }
    }
    
    @Override
    public void onPartUploaded(final int partNum, final String objectName, final String bucketName, final long etag, final String md5, final String cid, final String mid) {
        if (this.progressListener != null) {
            this.progressListener.onPartUploaded(partNum, objectName, bucketName, etag, md5, cid, mid);
        }
    }
}
