/*
 * Declares the callbacks an implementation must supply to receive forwarded events. None has a
 * default, so each implementer must handle all of them, even the ones it ignores.
 */
package BrireVex;

/**
 * Where a {@link DelegatingListener} forwards its events.
 */
interface ListenerTarget {

    void onProgress(int n, String s);

    void onRequest(String s, int n, String s2);

    void onData(byte[] array, boolean b);

    void onError(int n, String s);

    void onStatus(int n, String s);

    void onComplete();

    void onMessage(String s);

    void onPayload(byte[] array, String s, String s2, String s3, boolean[] array2);
}
