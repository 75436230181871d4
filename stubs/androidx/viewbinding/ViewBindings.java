// Stand-in for AndroidX's ViewBindings.
package androidx.viewbinding;

import android.view.View;

public final class ViewBindings {
    private ViewBindings() {
    }

    public static View findChildViewById(View rootView, int id) {
        // This stub can return the root itself; AndroidX searches only the root's children.
        return rootView.findViewById(id);
    }
}
