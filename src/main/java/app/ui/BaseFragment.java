package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.function.Consumer;

import app.event.Event;
import org.emunix.unipatcher.R;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ViewModelOwnerProducer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

/**
 * A tool screen: loadRomState runs its job on the files picked; the helpers below wire its
 * pickers and views.
 */
public abstract class BaseFragment extends Fragment {
    public abstract void loadRomState();

    /** The view model of the fragment (owner kind 5) or of its activity (owner kind 6). */
    protected final ViewModelLazy viewModels(Class modelClass, int ownerKind) {
        Lazy owner = LazyKt.lazy(new ProducerLambda(new ViewModelOwnerProducer(ownerKind, this), 4));
        return new ViewModelLazy(Reflection.getOrCreateKotlinClass(modelClass), new StoreLambda(owner, 4), new ExtrasLambda(this, 4, owner), new FactoryLambda(owner, 4));
    }

    /** Opens the picker: a file to read, or a new file named createTitle to write. */
    protected final void pick(ActivityResultLauncher launcher, String createTitle) {
        Intent intent = new Intent(createTitle == null ? Intent.ACTION_GET_CONTENT : Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(createTitle == null ? "*/*" : "application/octet-stream");
        if (createTitle != null) {
            intent.putExtra(Intent.EXTRA_TITLE, createTitle);
        }
        try {
            launcher.launch(intent);
        } catch (ActivityNotFoundException ignored) {
            Toast.makeText(requireContext(), R.string.error_file_picker_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    protected final void showText(LiveData text, TextView view) {
        text.observe(getViewLifecycleOwner(), value -> view.setText((String) value));
    }

    protected final void showEvents(LiveData events) {
        events.observe(getViewLifecycleOwner(), value -> {
            String message = (String) ((Event) value).getContentIfNotHandled();
            if (message != null) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Shows the progress bar while busy, and hands the state to the action's flag. */
    protected final void showBusy(LiveData busy, ProgressBar progressBar, Consumer<Boolean> flag) {
        busy.observe(getViewLifecycleOwner(), value -> {
            flag.accept((Boolean) value);
            progressBar.setVisibility((Boolean) value ? View.VISIBLE : View.GONE);
        });
    }
}
