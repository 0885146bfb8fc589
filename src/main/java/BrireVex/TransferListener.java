package BrireVex;

/**
 * Receives a transfer's progress and part events.
 */
public interface TransferListener {

    /**
     * finalFlag is an array, so the listener can write a value back to the caller.
     */
    void onProgress(int id, int type, boolean[] finalFlag);

    void onPartUploaded(int partNum, String objectName, String bucketName, long etag, String md5, String cid, String mid);
}
