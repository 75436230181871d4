// Stand-in for AndroidX's FragmentHostCallback: the part that is read, its context.
package androidx.fragment.app;

import android.content.Context;

public class FragmentHostCallback {
    public final Context context;

    FragmentHostCallback(Context context) {
        this.context = context;
    }
}
