// Stand-in for AndroidX's FragmentManager: its parent fragment, its host's context and its lifecycle-callbacks dispatcher.
package d0;

import android.content.Context;

import app.widget.ComponentHolder;

public class b0_2 {
    /** The fragment whose children this manager holds, or null for an activity's own manager. */
    public final H_2 y;
    /** The host that the fragments run in. */
    public final Host w;
    /** The lifecycle-callbacks dispatcher. */
    public final ComponentHolder o = new ComponentHolder(this);

    public b0_2(Context context, H_2 parent) {
        y = parent;
        w = new Host(context);
    }

    /** The host callback's part that is read: its context. */
    public static final class Host {
        public final Context k;

        Host(Context context) {
            k = context;
        }
    }
}
