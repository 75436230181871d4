// Stand-in for AndroidX's Fragment, built on the platform's android.app.Fragment so that the
// platform's FragmentManager drives the lifecycle; each platform callback calls the minified
// member that the code overrides, in the platform's order.
package d0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

public class H_2 extends android.app.Fragment implements ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    /** Set by each callback of this class, as the library's mCalled. */
    public boolean E;
    public b0_2 manager;
    private r0_2 viewLifecycleOwner;
    private ViewModelStore viewModelStore;
    private final ArrayList<ActivityResultCallback> resultCallbacks = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        y(context);
    }

    public void y(Context context) {
        E = true;
        Activity activity = getActivity();
        if (activity != null) {
            E = false;
            x(activity);
        }
    }

    public void x(Activity activity) {
        E = true;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return D(savedInstanceState);
    }

    public LayoutInflater D(Bundle savedInstanceState) {
        return super.onGetLayoutInflater(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewLifecycleOwner = new r0_2();
        return A(inflater, container);
    }

    public View A(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        J(view, savedInstanceState);
    }

    public void J(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.moveTo(r0_2.STARTED);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        F();
    }

    public void F() {
        E = true;
    }

    @Override
    public void onPause() {
        E();
        super.onPause();
    }

    public void E() {
        E = true;
    }

    @Override
    public void onStop() {
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.moveTo(r0_2.CREATED);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.moveTo(r0_2.DESTROYED);
        }
        B();
        super.onDestroyView();
    }

    public void B() {
        E = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModelStore != null && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            viewModelStore.clear();
        }
    }

    public Context k() {
        return getContext();
    }

    public Activity i() {
        return getActivity();
    }

    public Context O() {
        Context context = k();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public r0_2 p() {
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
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

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelProvider.NewInstanceFactory.INSTANCE;
    }

    public b0_2 m() {
        if (manager == null) {
            android.app.Fragment parent = getParentFragment();
            manager = new b0_2(getActivity(), parent instanceof H_2 ? (H_2) parent : null);
        }
        return manager;
    }

    /** Registers a result callback; its request code is returned. */
    public int registerForResult(ActivityResultCallback callback) {
        resultCallbacks.add(callback);
        return resultCallbacks.size() - 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode >= 0 && requestCode < resultCallbacks.size()) {
            resultCallbacks.get(requestCode).onActivityResult(
                    resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
        }
    }
}
