/*
 * Forwards each listener callback unchanged to the `ListenerTarget` given at construction, except
 * `onRequest`, which passes only its first three arguments.
 */
package BrireVex;

/**
 * Forwards every callback to the target handed to its constructor.
 */
class DelegatingListener extends BaseListener
{
    private ListenerTarget target;

    DelegatingListener(final ListenerTarget target) {
        this.target = target;
    }

    @Override
    public void onProgress(int n, final String s) {
        this.target.onProgress(n, s);
    }

    @Override
    public void onRequest(final String s, final int n, final String s2, final String s3) {
        // The fourth argument, `s3`, is not forwarded.
        this.target.onRequest(s, n, s2);
    }

    @Override
    public void onData(final byte[] array, final boolean b) {
        this.target.onData(array, b);
    }

    @Override
    public void onError(final int n, final String s) {
        this.target.onError(n, s);
    }

    @Override
    public void onStatus(final int n, final String s) {
        this.target.onStatus(n, s);
    }

    @Override
    public void onComplete() {
        this.target.onComplete();
    }

    @Override
    public void onMessage(final String s) {
        this.target.onMessage(s);
    }

    @Override
    public void onPayload(final byte[] array, final String s, final String s2, final String s3, final boolean[] array2) {
        this.target.onPayload(array, s, s2, s3, array2);
    }
}
