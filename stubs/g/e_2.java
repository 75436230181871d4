// Stand-in for AndroidX's FontsContractCompat.FontRequestCallback.
package g;

import android.graphics.Typeface;

public interface e_2 {
    void a(Typeface typeface);

    void b(int reason);
}
