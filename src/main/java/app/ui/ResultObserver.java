/*
 * Turns ImportFragment's LiveData values into view updates, with kind choosing the reaction. Kind
 * 0 writes a string into the ROM label and kind 1 shows an event's message as a long toast. Any
 * other kind treats the value as a busy flag: it updates the action view model and shows or hides
 * the progress bar.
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

import org.emunix.unipatcher.databinding.FragmentCheckRomBinding;

public final class ResultObserver extends Lambda<Unit> implements Function1<Object, Unit> {
    /**
     * Fixed at construction; ImportFragment creates kinds 0, 1 and 2.
     */
    public final int kind;
    public final ImportFragment owner;

    public ResultObserver(final ImportFragment owner, final int n) {
        super(1);
        this.kind = n;
        this.owner = owner;
    }

    @Override
    public final Unit invoke(final Object value) {
        final Unit instance = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                final String message = (String) value;
                final FragmentCheckRomBinding binding = owner.binding;
                // Throws if the binding is null, as it is after onDestroyView.
                Intrinsics.checkNotNull(binding);
                binding.romLabel.setText(message);
                return instance;
            }
            case 1: {
                final Event event = (Event) value;
                final String message = (String)event.getContentIfNotHandled();
                // A null message shows no toast.
                if (message != null) {
                    Toast.makeText(owner.requireContext(), message, Toast.LENGTH_LONG).show();
                }
                return instance;
            }
            // Covers kind 2 and any value other than 0 or 1; the value must be a Boolean or the
            // cast throws.
            default: {
                final Boolean busyValue = (Boolean) value;
                final ActionViewModel actionViewModel = (ActionViewModel)owner.actionViewModel.getValue();
                // A null value throws here, before the view model flag or the progress bar
                // changes.
                Intrinsics.checkNotNull(busyValue);
                final boolean busy = busyValue;
                // The flag is stored before updateEnabled recomputes; the progress bar is VISIBLE
                // while busy and GONE otherwise.
                actionViewModel.isPatching = busy;
                actionViewModel.updateEnabled();
                final FragmentCheckRomBinding binding = owner.binding;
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
