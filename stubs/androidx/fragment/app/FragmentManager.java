// Stand-in for AndroidX's FragmentManager: its parent fragment and its lifecycle-callbacks dispatcher.
package androidx.fragment.app;

import app.widget.ComponentHolder;

public class FragmentManager {
    /** The fragment whose children this manager holds, or null for an activity's own manager. */
    public final Fragment parent;
    public final ComponentHolder lifecycleCallbacksDispatcher = new ComponentHolder(this);

    public FragmentManager(Fragment parent) {
        this.parent = parent;
    }
}
