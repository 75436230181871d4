package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltFragmentBaseQ extends BaseFragment implements m1.b_2 {
    public k1.j_2 componentContext;
    public boolean needsContextWrapper;
    public volatile k1.g_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final LayoutInflater D(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.D(savedInstanceState);
        return superLayoutInflater.cloneInContext(new k1.j_2(superLayoutInflater, this));
    }

    @Override
    public final Context k() {
        // Null only when there is no base context and no wrapper was marked needed; otherwise the
        // wrapper is built on demand.
        if (super.k() == null && !needsContextWrapper) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    @Override
    public final void x(Activity activity) {
        E = true;
        final k1.j_2 fragmentContextWrapper = componentContext;
        // Passes on first attach, when no wrapper exists yet, or when the existing wrapper
        // compares equal to this activity.
        R0.e_2.k(fragmentContextWrapper == null || k1.g_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();

        if (!this.injected) {
            this.injected = true;
            // No members to inject; the casts only check the component and fragment types.
            QFragmentInjector injector = (QFragmentInjector) this.d();
            HiltQFragment fragment = (HiltQFragment) this;
        }

    }

    @Override
    public final void y(Context context) {
        super.y(context);
        ensureContextWrapper();

        // Same guarded block as in x, so whichever attach overload runs first does it and the
        // other skips.
        if (!this.injected) {
            this.injected = true;
            QFragmentInjector injector = (QFragmentInjector) this.d();
            HiltQFragment fragment = (HiltQFragment) this;
        }
    }

    public final void ensureContextWrapper() {
        if (this.componentContext == null) {
            final Context context = super.k();
            this.componentContext = new k1.j_2(context, this);
            this.needsContextWrapper = U0.h_2.B(super.k());
        }
    }

    @Override
    public final Object d() {
        k1.g_2 componentManager;
        if ((componentManager = this.componentManager) == null) {
            // Double-checked locking: the volatile read skips the lock once set; the recheck stops
            // two threads creating two managers.
            synchronized (this.componentLock) {
                if ((componentManager = this.componentManager) == null) {
                    componentManager = (this.componentManager = new k1.g_2(this));
                }
            }
        }
        return componentManager.d();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return R0.e_2.D((HiltFragmentBaseQ) this, super.getDefaultViewModelProviderFactory());
    }
}
