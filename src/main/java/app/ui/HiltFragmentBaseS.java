/*
 * Provides a fragment with a wrapped context, a lazily built Hilt fragment component and a guarded
 * attach step that type-checks the component for ConfigFragment without injecting members. The
 * Activity onAttach overload first checks that an existing wrapper still points at the same
 * activity. Then ensureContextWrapper creates the FragmentContextWrapper and, while injected is
 * false, generatedComponent supplies the component. getContext and onGetLayoutInflater expose the
 * wrapper rather than the raw context. componentManager is volatile and created under
 * componentLock; the rest are plain fields written during attach.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragmentBaseS extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Made on the first ensureContextWrapper call and kept from then on, including after detach.
     */
    public FragmentContextWrapper componentContext;
    /**
     * Mirrors FragmentGetContextFix at wrapper creation; when true, getContext returns the wrapper
     * even with no superclass context.
     */
    public boolean needsContextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through the clone makes the wrapper the context of every view it creates.
        return superLayoutInflater.cloneInContext(new FragmentContextWrapper(superLayoutInflater, this));
    }

    @Override
    public final Context getContext() {
        // With no superclass context and the flag still false, as before any attach, the result is
        // null.
        if (super.getContext() == null && !needsContextWrapper) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final FragmentContextWrapper fragmentContextWrapper = componentContext;
        // Throws IllegalStateException when the stored wrapper leads to a different activity; on a
        // first attach nothing is stored yet, so it passes.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();

        if (!this.injected) {
            // Setting the flag first means a failing cast is not tried again by a later attach.
            this.injected = true;
            // No members to inject; the casts only check the component and fragment types.
            ConfigFragmentInjector injector = (ConfigFragmentInjector) this.generatedComponent();
            ConfigFragment fragment = (ConfigFragment) this;
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();

        // Same guarded block as in onAttach(Activity), so whichever attach overload runs first does it
        // and the other skips.
        if (!this.injected) {
            this.injected = true;
            ConfigFragmentInjector injector = (ConfigFragmentInjector) this.generatedComponent();
            ConfigFragment fragment = (ConfigFragment) this;
        }
    }

    public final void ensureContextWrapper() {
        if (this.componentContext == null) {
            final Context context = super.getContext();
            this.componentContext = new FragmentContextWrapper(context, this);
            this.needsContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        FragmentComponentManager componentManager;
        // Double-checked locking: after the first creation the lock is skipped, and the locked
        // re-read prevents two managers if threads race.
        if ((componentManager = this.componentManager) == null) {
            synchronized (this.componentLock) {
                if ((componentManager = this.componentManager) == null) {
                    componentManager = (this.componentManager = new FragmentComponentManager(this));
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is built around the superclass default and returned for
        // ViewModel creation.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
