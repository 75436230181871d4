// Stand-in for Hilt's FragmentComponentManager: the fragment's component, made once from the
// application's component.
package dagger.hilt.android.internal.managers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public final class FragmentComponentManager implements GeneratedComponentManager<Object> {
    private final Fragment fragment;
    private Object component;

    public FragmentComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            Preconditions.checkState(fragment.getActivity() != null, "Hilt Fragments must be attached before creating the component.");
            Object appComponent = ((GeneratedComponentManager<?>) fragment.getActivity().getApplication()).generatedComponent();
            component = ((FragmentComponentBuilderEntryPoint) appComponent).fragmentComponent(fragment);
        }
        return component;
    }

    /** The activity that a context wraps, or the innermost context when there is none. */
    public static Context findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** The application's component makes a fragment's. */
    public interface FragmentComponentBuilderEntryPoint {
        Object fragmentComponent(Object fragment);
    }
}
