/*
 * Wires the patch screen: three pickers pass uris to the fragment's PatchViewModel, six of its
 * streams are observed through SettingsObserver, and loadRomState starts the patch job. The
 * binding exists only from onCreateView to onDestroyView, so view work must fall in between.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.ObserverAdapter;
import app.patch.ActionViewModel;
import app.patch.PatchViewModel;
import app.patch.StartPatchCoroutine;
import org.emunix.unipatcher.R;
import org.emunix.unipatcher.databinding.FragmentFilesBinding;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The patch screen: pick a patch, a ROM and an output; the action writes the patched ROM.
 */
public final class ConfigFragment extends HiltFragmentBaseS {
    public final ViewModelLazy patchViewModel = viewModels(PatchViewModel.class, 5);
    /**
     * Kind 6 takes this view model from the activity, so the screens share one action; kind 5
     * above keeps this screen's state per fragment.
     */
    public final ViewModelLazy actionViewModel = viewModels(ActionViewModel.class, 6);
    public FragmentFilesBinding binding;
    /** The suggested output name, offered as the new file's title. */
    public String pendingText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_files, container, false);
        binding = new FragmentFilesBinding(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view is not held; code that reads binding after this gets null.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        PatchViewModel viewModel = (PatchViewModel) patchViewModel.getValue();
        // Kinds 0, 1 and 2 choose the step FilePickerCallback starts, so each must match its case
        // there.
        ActivityResultLauncher patchLauncher = registerForActivityResult(new FilePickerCallback(0, viewModel));
        ActivityResultLauncher romLauncher = registerForActivityResult(new FilePickerCallback(1, viewModel));
        ActivityResultLauncher outputLauncher = registerForActivityResult(new FilePickerCallback(2, viewModel));
        binding.label1.setText(R.string.pick_patch);
        binding.label2.setText(R.string.pick_rom);
        binding.label3.setText(R.string.pick_output);
        // Kinds 0 to 5 of SettingsObserver, in this order.
        LiveData[] streams = {viewModel.romName, viewModel.patchName, viewModel.suggestedOutputName, viewModel.errorEvent,
                viewModel.targetName, viewModel.busy};
        // The index is the SettingsObserver kind, so reordering the array changes which stream
        // each kind handles.
        for (int kind = 0; kind < streams.length; kind++) {
            streams[kind].observe(getViewLifecycleOwner(), new ObserverAdapter(new SettingsObserver(this, kind), 3));
        }
        binding.card1.setOnClickListener(v -> pick(patchLauncher, null));
        binding.card2.setOnClickListener(v -> pick(romLauncher, null));
        // A null pendingText becomes an empty title because pick opens the create-document picker
        // only for a non-null title; null would open a read picker instead.
        binding.card3.setOnClickListener(v -> pick(outputLauncher, pendingText == null ? "" : pendingText));
    }

    @Override
    public void loadRomState() {
        PatchViewModel viewModel = (PatchViewModel) patchViewModel.getValue();
        // Runs in the view model's scope, so the job survives view recreation and stops when the
        // view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new StartPatchCoroutine(viewModel).run(continuation));
    }
}
