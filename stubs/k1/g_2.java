// Stand-in for Hilt's FragmentComponentManager: the fragment's component, made once from the
// application's component.
package k1;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class g_2 {
    private final d0.H_2 fragment;
    private Object component;

    public g_2(d0.H_2 fragment) {
        this.fragment = fragment;
    }

    public Object d() {
        if (component == null) {
            R0.e_2.k(fragment.getActivity() != null, "Hilt Fragments must be attached before creating the component.");
            Object appComponent = ((m1.b_2) fragment.getActivity().getApplication()).d();
            component = ((FragmentComponentBuilderEntryPoint) appComponent).fragmentComponent(fragment);
        }
        return component;
    }

    /** The activity that a context wraps, or the innermost context when there is none. */
    public static Context b(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
