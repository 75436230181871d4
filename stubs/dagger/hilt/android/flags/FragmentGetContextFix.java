// Stand-in for Hilt's FragmentGetContextFix flag.
package dagger.hilt.android.flags;

import android.content.Context;

public final class FragmentGetContextFix {
    private FragmentGetContextFix() {
    }

    /** The legacy getContext behaviour is never switched on here. */
    public static boolean isFragmentGetContextFixDisabled(Context context) {
        return false;
    }
}
