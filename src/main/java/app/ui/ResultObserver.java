package app.ui;

import android.widget.ProgressBar;
import android.widget.Toast;

import app.event.Event;
import app.patch.ActionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.emunix.unipatcher.databinding.FragmentCheckRomBinding;

/**
 * One observer class for three streams; kind 0 sets the output text, 1 toasts an event, anything
 * else applies the busy state.
 */
public final class ResultObserver extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int kind;
    public final ImportFragment owner;

    public ResultObserver(final ImportFragment owner, final int n) {
        super(1);
        this.kind = n;
        this.owner = owner;
    }

    @Override
    public final Unit invoke(final Object o) {
        final Unit instance = Unit.INSTANCE;
        final int kind = this.kind;
        final ImportFragment owner = this.owner;
        switch (kind) {
            case 0: {
                final String s = (String)o;
                final FragmentCheckRomBinding binding = owner.binding;
                Intrinsics.checkNotNull(binding);
                binding.romLabel.setText(s);
                return instance;
            }
            case 1: {
                final Event event = (Event)o;
                final String s2 = (String)event.getContentIfNotHandled();
                // A null result shows no toast, so an event whose content was already taken stays
                // silent.
                if (s2 != null) {
                    Toast.makeText(owner.requireContext(), s2, 1).show();
                }
                return instance;
            }
            default: {
                final Boolean b = (Boolean)o;
                final ActionViewModel actionViewModel = (ActionViewModel)owner.actionViewModel.getValue();
                Intrinsics.checkNotNull(b);
                final boolean booleanValue = b;
                // The flag is stored before updateEnabled recomputes; the progress bar is VISIBLE
                // (0) while busy and GONE (8) otherwise.
                actionViewModel.isPatching = booleanValue;
                actionViewModel.updateEnabled();
                final FragmentCheckRomBinding binding2 = owner.binding;
                Intrinsics.checkNotNull(binding2);
                final ProgressBar progressBar = binding2.progress;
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
