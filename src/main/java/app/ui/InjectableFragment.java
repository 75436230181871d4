/*
 * Wires the import screen from two of the shared layout's three cards: the ROM picker starts the
 * ROM step on RomImportState, the destination picker stores the chosen uri, and loadRomState
 * starts the import job. The busy state drives the progress bar and the activity-wide action's
 * isDownloading flag.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.AppRepository;
import app.patch.ActionViewModel;
import app.patch.ImportRomContinuation;
import app.patch.RomImportState;
import org.emunix.unipatcher.R;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The import screen: pick a ROM and a destination; the action writes the ROM there.
 */
public final class InjectableFragment extends HiltFragmentBase {
    public final ViewModelLazy importViewModel = viewModels(RomImportState.class, 5);
    public final ViewModelLazy actionViewModel = viewModels(ActionViewModel.class, 6);
    public AppRepository repository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_files, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RomImportState state = (RomImportState) importViewModel.getValue();
        ActionViewModel action = (ActionViewModel) actionViewModel.getValue();
        ActivityResultLauncher romLauncher = registerForActivityResult(new FilePickerCallback(6, state));
        // Kind 8 reaches FilePickerCallback's default branch, which sets outputUri directly
        // instead of launching a step.
        ActivityResultLauncher destinationLauncher = registerForActivityResult(new FilePickerCallback(8, state));
        TextView rom = view.findViewById(R.id.label1);
        rom.setText(R.string.pick_rom);
        ((TextView) view.findViewById(R.id.label2)).setText(R.string.pick_destination);
        // The third card has no use on this screen, so it is hidden.
        view.findViewById(R.id.card3).setVisibility(View.GONE);
        showText(state.romName, rom);
        showEvents(state.message);
        // Sets isDownloading before updateEnabled so the action's enabled state reflects this
        // change.
        showBusy(state.busy, view.findViewById(R.id.progress), busy -> {
            action.isDownloading = busy;
            action.updateEnabled();
        });
        view.findViewById(R.id.card1).setOnClickListener(v -> pick(romLauncher, null));
        view.findViewById(R.id.card2).setOnClickListener(v -> {
            // Read at click time; before any ROM name arrives it is null, and the new document
            // gets an empty title.
            Object romName = state.romName.getValue();
            pick(destinationLauncher, romName == null ? "" : (String) romName);
        });
    }

    @Override
    public void loadRomState() {
        RomImportState state = (RomImportState) importViewModel.getValue();
        // Starts in the state's view-model scope, so it is cancelled only when that view model is
        // cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(state), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ImportRomContinuation(state).run(continuation));
    }
}
