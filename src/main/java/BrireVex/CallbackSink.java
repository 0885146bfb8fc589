package BrireVex;

/**
 * Receives the status, response, data and error events of a {@link ProtocolEngine}.
 */
public interface CallbackSink {

    /**
     * Codes and messages come in pairs; onStatusDetail adds a detail text to them.
     */
    void onStatus(int errCode, String errStr);

    void onStatusDetail(int errCode, String errStr, String detail);

    void onResponse(int errCode, String errStr, int respStatus, String respMsg, boolean pdec);

    void onData(String responseAttributes, int httpResult, byte[] bodyBytes, String messageType, String cid, String mid, boolean[] chainingArray);

    void onError(String errCode, int errStr, String detail);
}
