// Stand-in for AndroidX's runnable that tells the font-request callback why the request failed.
package androidx.core.provider;

public final class TypefaceRequestFailedRunnable implements Runnable {
    private final FontsContractCompat.FontRequestCallback callback;
    private final int reason;

    public TypefaceRequestFailedRunnable(FontsContractCompat.FontRequestCallback callback, int reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(reason);
    }
}
