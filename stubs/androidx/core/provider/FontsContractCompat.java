// Stand-in for AndroidX's FontsContractCompat: its FontRequestCallback.
package androidx.core.provider;

import android.graphics.Typeface;

public final class FontsContractCompat {
    private FontsContractCompat() {
    }

    /**
     * An interface here, where AndroidX's is a class with empty defaults.
     */
    public interface FontRequestCallback {
        void onTypefaceRetrieved(Typeface typeface);

        void onTypefaceRequestFailed(int reason);
    }
}
