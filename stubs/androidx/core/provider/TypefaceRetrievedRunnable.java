// Stand-in for AndroidX's runnable that hands a retrieved typeface to the font-request callback.
package androidx.core.provider;

import android.graphics.Typeface;

public final class TypefaceRetrievedRunnable implements Runnable {
    private final FontsContractCompat.FontRequestCallback callback;
    private final Typeface typeface;

    public TypefaceRetrievedRunnable(FontsContractCompat.FontRequestCallback callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.onTypefaceRetrieved(typeface);
    }
}
