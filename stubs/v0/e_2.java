// Stand-in for AndroidX's FragmentStateAdapter.addViewToContainer.
package v0;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class e_2 {
    private e_2() {
    }

    /** Moves the fragment's view into its container. */
    public static void l(View view, FrameLayout container) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }
}
