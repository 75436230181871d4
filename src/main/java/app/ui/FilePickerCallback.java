/*
 * Turns each picker's result into a step on the view model the callback was built with, with kind
 * choosing both the view-model type and the step. Kinds 0 to 2 expect a PatchViewModel, 3 to 5 a
 * SourceViewModel, 6 and any kind past 7 a RomImportState, and 7 an OutputViewModel; a mismatched
 * pairing fails with ClassCastException.
 */
package app.ui;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.func.BinaryCombiner;
import app.patch.LoadPatchNameCoroutine;
import app.patch.LoadRomUriContinuation;
import app.patch.OutputViewModel;
import app.patch.PatchViewModel;
import app.patch.RomImportState;
import app.patch.SetArchiveUriCoroutine;
import app.patch.SetOutputCoroutine;
import app.patch.SetOutputUriCoroutine;
import app.patch.SetPatchUriCoroutine;
import app.patch.SetSourceUriCoroutine;
import app.patch.SetTargetUriCoroutine;
import app.patch.SourceViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * The screens' file-picker callbacks, one kind per picker; each starts its view model's step with
 * the picked uri in the view model's scope. A cancelled pick gives no uri and changes nothing.
 */
public final class FilePickerCallback implements ActivityResultCallback {
    /**
     * Fixed at construction, so one callback always runs the same step for its picker.
     */
    public final int kind;
    public final ViewModel viewModel;

    public FilePickerCallback(int kind, ViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public void onActivityResult(Object result) {
        if (result == null) {
            return;
        }
        Uri uri = (Uri) result;
        switch (kind) {
            case 0:
                start(new SetPatchUriCoroutine((PatchViewModel) viewModel, uri, null));
                return;
            case 1:
                // Kinds 1 and 6 call run directly with the launch's continuation rather than going
                // through start.
                launch((scope, continuation) -> new LoadPatchNameCoroutine((PatchViewModel) viewModel, uri).run(continuation));
                return;
            case 2:
                start(new SetOutputUriCoroutine((PatchViewModel) viewModel, uri, null));
                return;
            case 3:
                start(new SetArchiveUriCoroutine((SourceViewModel) viewModel, uri, null));
                return;
            case 4:
                start(new SetTargetUriCoroutine((SourceViewModel) viewModel, uri, null));
                return;
            case 5:
                start(new SetSourceUriCoroutine((SourceViewModel) viewModel, uri, null));
                return;
            case 6:
                launch((scope, continuation) -> new LoadRomUriContinuation((RomImportState) viewModel, uri).run(continuation));
                return;
            case 7:
                start(new SetOutputCoroutine((OutputViewModel) viewModel, uri, null));
                return;
            // Any other kind stores the uri as the destination directly, with no coroutine;
            // InjectableFragment uses kind 8 for this.
            default:
                ((RomImportState) viewModel).setOutputUri(uri);
        }
    }

    /**
     * Wraps a step object as a launch block that calls its combine with the coroutine scope.
     */
    private void start(BinaryCombiner coroutine) {
        launch((scope, continuation) -> coroutine.combine(scope, null));
    }

    /** Launches the block in the view model's scope. */
    private void launch(Function2<CoroutineScope, Continuation<? super Unit>, Object> block) {
        // Uses the view model's scope, so the step outlives the fragment's view and is cancelled
        // when the view model is cleared; CoroutineStart.DEFAULT schedules it at once.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
