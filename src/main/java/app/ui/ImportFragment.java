/*
 * Shows a ROM card and lets the user pick a file for it, then reflects the output view model's
 * state in the views. onCreateView builds the view binding, and onViewCreated registers the
 * file-picker result callback and three LiveData observers. Tapping the ROM card launches a
 * GET_CONTENT chooser through that callback, whose result goes to the OutputViewModel.
 * ResultObserver kinds 0, 1 and 2 write the output name, show messages and toggle the busy state.
 * loadRomState runs a ROM check coroutine in the view model's scope. binding exists only between
 * onCreateView and onDestroyView.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ViewModelOwnerProducer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import app.common.ObserverAdapter;
import app.patch.ActionViewModel;
import app.patch.CheckRomCoroutine;
import app.patch.OutputViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.emunix.unipatcher.databinding.FragmentCheckRomBinding;

public final class ImportFragment extends HiltFragmentBaseR implements View.OnClickListener {
    /**
     * Resolved on its first getValue; every use in this class goes through that call.
     */
    public final ViewModelLazy romViewModel;
    public final ViewModelLazy actionViewModel;
    /**
     * Assigned in onViewCreated; onClick throws if it is still null.
     */
    public ActivityResultLauncher activityLauncher;
    /**
     * Read by ResultObserver; null before onCreateView and after onDestroyView.
     */
    public FragmentCheckRomBinding binding;

    public ImportFragment() {
        super();

        // One lazy owner producer is shared by the store, extras and factory lambdas, so all three
        // resolve against the same owner.
        Lazy romLazy = LazyKt.lazy(new ProducerLambda(new ViewModelOwnerProducer(5, this), 4));

        romViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(OutputViewModel.class),
                new StoreLambda(romLazy, 4),
                new ExtrasLambda(this, 5, romLazy),
                new FactoryLambda(romLazy, 4));

        // A separate lazy owner producer backs the ActionViewModel, mirroring the OutputViewModel
        // setup above.
        Lazy settingsLazy = LazyKt.lazy(new ProducerLambda(new ViewModelOwnerProducer(6, this), 5));

        actionViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ActionViewModel.class),
                new StoreLambda(settingsLazy, 5),
                new ExtrasLambda(this, 4, settingsLazy),
                new FactoryLambda(settingsLazy, 5));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with attachToRoot false; the returned root is attached by the fragment
        // machinery.
        final View inflatedView = inflater.inflate(2131492999, container, false);

        // viewId always holds the id being looked up, so the shared throw at the end can name
        // whichever view was missing.
        int viewId = 2131296468;
        TextView actionText = (TextView) ViewBindings.findChildViewById(inflatedView, 2131296468);

        // The first view gets its own throw; each later lookup nests, and any null falls through
        // to the throw after the nest.
        if (actionText == null) {
            String name = inflatedView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        viewId = 2131296489;
        CardView actionSheet = (CardView) ViewBindings.findChildViewById(inflatedView, 2131296489);

        if (actionSheet != null) {

            viewId = 2131296670;
            ProgressBar patchingProgress = (ProgressBar) ViewBindings.findChildViewById(inflatedView, 2131296670);

            if (patchingProgress != null) {
                viewId = 2131296683;

                CardView romCard = (CardView) ViewBindings.findChildViewById(inflatedView, 2131296683);

                if (romCard != null) {
                    viewId = 2131296684;

                    TextView romEyebrow = (TextView) ViewBindings.findChildViewById(inflatedView, 2131296684);

                    if (romEyebrow != null) {
                        viewId = 2131296685;
                        View romDivider = ViewBindings.findChildViewById(inflatedView, 2131296685);

                        if (romDivider != null) {
                            viewId = 2131296686;
                            TextView romLabel = (TextView) ViewBindings.findChildViewById(inflatedView, 2131296686);

                            if (romLabel != null) {
                                // The root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                ConstraintLayout importContainer = (ConstraintLayout)inflatedView;
                                FragmentCheckRomBinding importBinding = new FragmentCheckRomBinding(importContainer, actionText, actionSheet, patchingProgress, romCard, romEyebrow, romDivider, romLabel);
                                binding = importBinding;

                                Intrinsics.checkNotNullExpressionValue(importContainer, "getRoot(...)");
                                return importContainer;
                            }
                        }
                    }
                }
            }
        }

        {
            // Reached only when a nested lookup returned null; for example, a missing rom card
            // leaves viewId at 2131296683, so the message names that view.
            String name = inflatedView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Observers tied to the view lifecycle owner are removed as the view is destroyed, so none
        // should reach the nulled binding.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        Activity activity = getActivity();

        if (activity != null) {
            activity.setTitle(2131820792);
        }

        // Registered during onViewCreated, before the fragment starts; a recreated view registers
        // again and replaces the stored launcher.
        activityLauncher = registerForActivityResult(new FilePickerCallback(7, (OutputViewModel) romViewModel.getValue()));

        LiveData outputNameLiveData = ((OutputViewModel) romViewModel.getValue()).outputName;
        // Kind 0 writes outputName into the ROM label, kind 1 toasts message events, and kind 2
        // handles the busy flag.
        ObserverAdapter outputNameObserver = new ObserverAdapter(new ResultObserver(this, 0), 3);

        // Tied to the view lifecycle owner, so updates stop with the view rather than with the
        // fragment.
        outputNameLiveData.observe(getViewLifecycleOwner(), outputNameObserver);
        LiveData messageLiveData = ((OutputViewModel) romViewModel.getValue()).message;
        ObserverAdapter messageObserver = new ObserverAdapter(new ResultObserver(this, 1), 3);

        messageLiveData.observe(getViewLifecycleOwner(), messageObserver);
        LiveData busyLiveData = ((OutputViewModel) romViewModel.getValue()).busy;
        ObserverAdapter busyObserver = new ObserverAdapter(new ResultObserver(this, 2), 3);

        busyLiveData.observe(getViewLifecycleOwner(), busyObserver);

        FragmentCheckRomBinding importBinding = binding;
        Intrinsics.checkNotNull(importBinding);
        // onClick ignores which view was clicked, so only the ROM card opening the picker depends
        // on it being the one view given this listener.
        importBinding.romCard.setOnClickListener(this);
    }

    @Override
    public final void loadRomState() {
        OutputViewModel outputViewModel = (OutputViewModel) romViewModel.getValue();

        // Runs in the view model's scope, so the check is not tied to this fragment's view and
        // stops when that scope is cancelled.
        BuildersKt.launch(ViewModelKt.getViewModelScope(outputViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CheckRomCoroutine(outputViewModel).run(continuation));
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        Intent filePickerIntent = new Intent("android.intent.action.GET_CONTENT");

        filePickerIntent.addCategory("android.intent.category.OPENABLE");
        filePickerIntent.setType("*/*");
        try {
            ActivityResultLauncher launcher = activityLauncher;

            if (launcher != null) {
                launcher.launch(filePickerIntent);
            } else {
                // A null launcher means onViewCreated has not run yet; this throws
                // UninitializedPropertyAccessException naming activityRomFile.
                Intrinsics.throwUninitializedPropertyAccessException("activityRomFile");
                throw null;
            }
        } catch (ActivityNotFoundException ignored) {
            // When no app handles GET_CONTENT, the launch throws ActivityNotFoundException and a
            // short toast is shown instead.
            Toast.makeText(requireContext(), 2131820611, Toast.LENGTH_SHORT).show();
        }
    }
}
