// Stand-in for AndroidX's FragmentManager: its parent fragment, its host and its lifecycle-callbacks
// dispatcher.
package androidx.fragment.app;

import android.content.Context;

import app.widget.ComponentHolder;

public class FragmentManager {
    /** The fragment whose children this manager holds, or null for an activity's own manager. */
    public final Fragment parent;
    /** The host that the fragments run in. */
    public final FragmentHostCallback host;
    public final ComponentHolder lifecycleCallbacksDispatcher = new ComponentHolder(this);

    public FragmentManager(Context context, Fragment parent) {
        this.parent = parent;
        host = new FragmentHostCallback(context);
    }
}
