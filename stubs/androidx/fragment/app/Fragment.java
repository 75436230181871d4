// Stand-in for AndroidX's Fragment, built on the platform's android.app.Fragment so that the
// platform's FragmentManager drives the lifecycle and calls the callbacks that the code overrides.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.ArrayList;

public class Fragment extends android.app.Fragment implements ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    public FragmentManager manager;
    private FragmentViewLifecycleOwner viewLifecycleOwner;
    private boolean started;
    private ViewModelStore viewModelStore;
    private final ArrayList<ActivityResultCallback> resultCallbacks = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.moveTo(FragmentViewLifecycleOwner.STARTED);
        }
    }

    @Override
    public void onStop() {
        started = false;
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.moveTo(FragmentViewLifecycleOwner.CREATED);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.moveTo(FragmentViewLifecycleOwner.DESTROYED);
            viewLifecycleOwner = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModelStore != null && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            viewModelStore.clear();
        }
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    /** The lifecycle of the current view, made when first asked for once the view exists. */
    public FragmentViewLifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycleOwner == null) {
            if (getView() == null) {
                throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
            }
            viewLifecycleOwner = new FragmentViewLifecycleOwner();
            if (started) {
                viewLifecycleOwner.moveTo(FragmentViewLifecycleOwner.STARTED);
            }
        }
        return viewLifecycleOwner;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    public FragmentManager getParentFragmentManager() {
        // Unlike AndroidX, which throws when the fragment has no manager, this stub makes one on
        // first call, with the parent fragment when it is of this class.
        if (manager == null) {
            android.app.Fragment parent = getParentFragment();
            manager = new FragmentManager(parent instanceof Fragment ? (Fragment) parent : null);
        }
        return manager;
    }

    /** Registers a callback for the document Uri that a launched picker returns (null when cancelled). */
    public final ActivityResultLauncher registerForActivityResult(ActivityResultCallback callback) {
        // Unlike AndroidX, which takes a contract and keys results in a registry, this stub uses
        // the callback's list index as the request code.
        resultCallbacks.add(callback);
        return new ActivityResultLauncher(this, resultCallbacks.size() - 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode >= 0 && requestCode < resultCallbacks.size()) {
            resultCallbacks.get(requestCode).onActivityResult(
                    resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
        }
    }
}
