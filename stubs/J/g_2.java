// Stand-in for AndroidX's FontsContractCompat TypefaceResult: the typeface, or a non-zero failure reason.
package J;

import android.graphics.Typeface;

public final class g_2 {
    public final Typeface a;
    public final int b;

    public g_2(Typeface typeface, int result) {
        a = typeface;
        b = result;
    }
}
