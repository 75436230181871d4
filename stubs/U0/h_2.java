// Stand-in for Hilt's FragmentGetContextFix flag (B).
package U0;

import android.content.Context;

public final class h_2 {
    private h_2() {
    }

    /** The legacy getContext behaviour is never switched on here. */
    public static boolean B(Context context) {
        return false;
    }
}
