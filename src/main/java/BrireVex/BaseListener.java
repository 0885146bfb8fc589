/*
 * Declares the eight abstract callbacks a component's listener receives (progress, requests, data,
 * errors, status, completion, messages and payloads), so every concrete listener must handle each
 * of them.
 */
package BrireVex;

/**
 * The events a component's listener receives.
 */
abstract class BaseListener {

    public abstract void onProgress(int n, String s);

    public abstract void onRequest(String s, int n, String s2, String s3);

    public abstract void onData(byte[] array, boolean b);

    public abstract void onError(int n, String s);

    public abstract void onStatus(int n, String s);

    public abstract void onComplete();

    public abstract void onMessage(String s);

    public abstract void onPayload(byte[] array, String s, String s2, String s3, boolean[] array2);
}
