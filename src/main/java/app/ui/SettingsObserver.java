package app.ui;

import android.widget.ProgressBar;
import android.widget.Toast;

import app.event.Event;
import app.patch.ActionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.emunix.unipatcher.databinding.FragmentFilesBinding;

/**
 * One observer class for six streams: kinds 0, 1, 2 and 4 apply text, 3 toasts an event, anything
 * else applies the installing state.
 */
public final class SettingsObserver extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int kind;
    public final ConfigFragment owner;

    public SettingsObserver(final ConfigFragment owner, final int n) {
        super(1);
        this.kind = n;
        this.owner = owner;
    }

    /**
     * Target by kind: 0 sets l, 1 sets g, 2 stores pendingText without touching views, any other
     * kind, including 4, sets b.
     */
    public final void applyText(final String s) {
        final int kind = this.kind;
        final ConfigFragment owner = this.owner;
        switch (kind) {
            case 0: {
                final FragmentFilesBinding binding3 = owner.binding;
                Intrinsics.checkNotNull(binding3);
                binding3.label2.setText(s);
                return;
            }
            case 1: {
                final FragmentFilesBinding binding2 = owner.binding;
                Intrinsics.checkNotNull(binding2);
                binding2.label1.setText(s);
                return;
            }
            case 2: {
                Intrinsics.checkNotNull(s);
                // Kind 2 touches no view, so it does not depend on binding being present.
                owner.pendingText = s;
                return;
            }
            default: {
                final FragmentFilesBinding binding = owner.binding;
                Intrinsics.checkNotNull(binding);
                binding.label3.setText(s);
                return;
            }
        }
    }

    @Override
    public final Unit invoke(final Object o) {
        final Unit instance = Unit.INSTANCE;
        final int kind = this.kind;
        final ConfigFragment owner = this.owner;
        switch (kind) {
            case 0: {
                this.applyText((String)o);
                return instance;
            }
            case 1: {
                this.applyText((String)o);
                return instance;
            }
            case 2: {
                this.applyText((String)o);
                return instance;
            }
            case 3: {
                final Event event = (Event)o;
                final String s = (String)event.getContentIfNotHandled();
                // A null result shows no toast, so an event whose content was already taken stays
                // silent.
                if (s != null) {
                    Toast.makeText(owner.requireContext(), s, 1).show();
                }
                return instance;
            }
            case 4: {
                this.applyText((String)o);
                return instance;
            }
            default: {
                final Boolean b = (Boolean)o;
                final ActionViewModel actionViewModel = (ActionViewModel)owner.actionViewModel.getValue();
                Intrinsics.checkNotNull(b);
                final boolean booleanValue = b;
                // Sets isInstalling before updateEnabled recomputes; the progress bar is VISIBLE
                // (0) while installing and GONE (8) otherwise.
                actionViewModel.isInstalling = booleanValue;
                actionViewModel.updateEnabled();
                final FragmentFilesBinding binding = owner.binding;
                Intrinsics.checkNotNull(binding);
                final ProgressBar progressBar = binding.progress;
                Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
                int visibility = 8;
                if (booleanValue) {
                    visibility = 0;
                }
                progressBar.setVisibility(visibility);
                return instance;
            }
        }
    }
}
