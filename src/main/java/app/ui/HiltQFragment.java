/*
 * Wires the create-patch screen: three pickers feed uris into the fragment's SourceViewModel, its
 * names, messages and busy state are shown through the BaseFragment helpers, and loadRomState
 * starts the patch-making job. While busy, the activity-wide action view model is told so it can
 * recompute whether the action is enabled.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.patch.ActionViewModel;
import app.patch.SourceViewModel;
import app.patch.StartRomPatchCoroutine;
import org.emunix.unipatcher.R;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The create-patch screen: pick the original and the modified file and the patch to write; the
 * action writes an xdelta patch from one to the other.
 */
public final class HiltQFragment extends HiltFragmentBaseQ {
    /**
     * Scoped to the fragment by kind 5, while the action view model below comes from the activity
     * by kind 6, so all screens share it.
     */
    public final ViewModelLazy sourceViewModel = viewModels(SourceViewModel.class, 5);
    public final ViewModelLazy actionViewModel = viewModels(ActionViewModel.class, 6);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_files, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SourceViewModel viewModel = (SourceViewModel) sourceViewModel.getValue();
        ActionViewModel action = (ActionViewModel) actionViewModel.getValue();
        // Kinds 3, 4 and 5 make FilePickerCallback set the archive, target and source uri
        // respectively.
        ActivityResultLauncher originalLauncher = registerForActivityResult(new FilePickerCallback(3, viewModel));
        ActivityResultLauncher modifiedLauncher = registerForActivityResult(new FilePickerCallback(4, viewModel));
        ActivityResultLauncher patchLauncher = registerForActivityResult(new FilePickerCallback(5, viewModel));
        TextView original = view.findViewById(R.id.label1);
        TextView modified = view.findViewById(R.id.label2);
        TextView patch = view.findViewById(R.id.label3);
        original.setText(R.string.pick_original);
        modified.setText(R.string.pick_modified);
        patch.setText(R.string.pick_patch_output);
        showText(viewModel.archiveName, original);
        showText(viewModel.targetName, modified);
        showText(viewModel.patchName, patch);
        showEvents(viewModel.message);
        // Each busy change sets isExtracting before updateEnabled, so the enabled state is
        // computed from the new flag.
        showBusy(viewModel.busy, view.findViewById(R.id.progress), busy -> {
            action.isExtracting = busy;
            action.updateEnabled();
        });
        view.findViewById(R.id.card1).setOnClickListener(v -> pick(originalLauncher, null));
        view.findViewById(R.id.card2).setOnClickListener(v -> pick(modifiedLauncher, null));
        // Only this picker creates a document, offering patch.xdelta as its name; the other two
        // open existing files.
        view.findViewById(R.id.card3).setOnClickListener(v -> pick(patchLauncher, "patch.xdelta"));
    }

    @Override
    public void loadRomState() {
        SourceViewModel viewModel = (SourceViewModel) sourceViewModel.getValue();
        // Runs in the view model's scope, so the job keeps going if the view is recreated.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new StartRomPatchCoroutine(viewModel).run(continuation));
    }
}
