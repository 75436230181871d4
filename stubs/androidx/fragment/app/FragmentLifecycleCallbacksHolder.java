// Stand-in for AndroidX's FragmentLifecycleCallbacksHolder: a registered callback and whether child
// managers' events reach it.
package androidx.fragment.app;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class FragmentLifecycleCallbacksHolder {
    public final FragmentStateAdapter.ViewAttachCallback callback;
    public final boolean recursive;

    public FragmentLifecycleCallbacksHolder(FragmentStateAdapter.ViewAttachCallback callback, boolean recursive) {
        this.callback = callback;
        this.recursive = recursive;
    }
}
