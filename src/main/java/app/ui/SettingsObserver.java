/*
 * Turns ConfigFragment's LiveData values into view and field updates, with kind choosing the
 * action. Kinds 0, 1, 2 and 4 pass the value as a string to applyText, which picks a label or the
 * pendingText field. Kind 3 shows an event's message as a long toast. Any other kind treats the
 * value as an installing flag that updates the action view model and the progress bar.
 */
package app.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.event.Event;
import app.patch.ActionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.emunix.unipatcher.databinding.FragmentFilesBinding;

public final class SettingsObserver extends Lambda<Unit> implements Function1<Object, Unit> {
    /**
     * Fixed at construction; it selects both the invoke branch and, for text kinds, the applyText
     * target.
     */
    public final int kind;
    /**
     * Supplies the binding, pendingText and the lazy action view model that each branch works on.
     */
    public final ConfigFragment owner;

    public SettingsObserver(final ConfigFragment owner, final int n) {
        super(1);
        this.kind = n;
        this.owner = owner;
    }

    /**
     * Target by kind: 0 sets label2, 1 sets label1, 2 stores pendingText without touching views, any
     * other kind, including 4, sets label3.
     */
    public final void applyText(final String text) {
        switch (kind) {
            case 0: {
                final FragmentFilesBinding binding = owner.binding;
                // Throws if the binding is null, as after the owner's view is destroyed.
                Intrinsics.checkNotNull(binding);
                binding.label2.setText(text);
                return;
            }
            case 1: {
                final FragmentFilesBinding binding = owner.binding;
                Intrinsics.checkNotNull(binding);
                binding.label1.setText(text);
                return;
            }
            case 2: {
                // A null string throws here; this branch needs no binding, so it still works while
                // the view is gone.
                Intrinsics.checkNotNull(text);
                owner.pendingText = text;
                return;
            }
            default: {
                final FragmentFilesBinding binding = owner.binding;
                Intrinsics.checkNotNull(binding);
                binding.label3.setText(text);
                return;
            }
        }
    }

    /**
     * Kinds 0, 1, 2 and 4 share applyText only because applyText switches on the same kind again.
     */
    @Override
    public final Unit invoke(final Object value) {
        final Unit instance = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                this.applyText((String) value);
                return instance;
            }
            case 1: {
                this.applyText((String) value);
                return instance;
            }
            case 2: {
                this.applyText((String) value);
                return instance;
            }
            case 3: {
                final Event event = (Event) value;
                final String message = (String)event.getContentIfNotHandled();
                // A null message shows no toast.
                if (message != null) {
                    Toast.makeText(owner.requireContext(), message, Toast.LENGTH_LONG).show();
                }
                return instance;
            }
            case 4: {
                this.applyText((String) value);
                return instance;
            }
            // Reached by kind 5 and any value outside 0 to 4, including negatives; the value must
            // be a Boolean.
            default: {
                final Boolean busyValue = (Boolean) value;
                // getValue resolves the owner's lazy ActionViewModel on first use.
                final ActionViewModel actionViewModel = (ActionViewModel)owner.actionViewModel.getValue();
                // A null flag throws before isInstalling or the progress bar is changed.
                Intrinsics.checkNotNull(busyValue);
                final boolean busy = busyValue;
                // Sets isInstalling before updateEnabled recomputes; the progress bar is VISIBLE
                // while installing and GONE otherwise.
                actionViewModel.isInstalling = busy;
                actionViewModel.updateEnabled();
                final FragmentFilesBinding binding = owner.binding;
                Intrinsics.checkNotNull(binding);
                final ProgressBar progressBar = binding.progress;
                Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
                int visibility = View.GONE;
                if (busy) {
                    visibility = View.VISIBLE;
                }
                progressBar.setVisibility(visibility);
                return instance;
            }
        }
    }
}
