// Stand-in for ViewPager2's FragmentStateAdapter: the callback that waits for a fragment's view, and
// the move of that view into its container.
package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public final class FragmentStateAdapter {
    private FragmentStateAdapter() {
    }

    /** Moves the fragment's view into its container. */
    public static void addViewToContainer(View view, FrameLayout container) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }

    /** The lifecycle callback that puts a fragment's view into its container once the view exists. */
    public static final class ViewAttachCallback {
        public final Fragment fragment;
        public final FrameLayout container;

        public ViewAttachCallback(Fragment fragment, FrameLayout container) {
            this.fragment = fragment;
            this.container = container;
        }
    }
}
