/*
 * Inflates activity_main, installs the bound toolbar as the action bar and swaps screens into
 * R.id.container from the options menu. The enabled value of an ActionViewModel, kept in this
 * activity's own ViewModelStore, is copied into working and triggers a menu rebuild. As a result
 * the run item shows only while working is false and the container holds a BaseFragment. Choosing
 * run calls that screen's loadRomState.
 */
package org.emunix.unipatcher;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentViewLifecycleOwner;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.patch.ActionViewModel;
import app.ui.BaseFragment;
import app.ui.ConfigFragment;
import app.ui.HiltQFragment;
import app.ui.ImportFragment;
import app.ui.InjectableFragment;
import app.ui.SettingsFragment;
import app.widget.ComponentHolder;

import kotlin.jvm.internal.Reflection;


/**
 * The launcher: the toolbar, one screen at a time picked from its menu, and the action that runs
 * the shown screen's job, offered while no screen works.
 */
public final class MainActivity extends Activity implements ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    /**
     * Owned by this instance: ViewModelLazy reads it and getViewModelStore returns it, so both see
     * the same view models.
     */
    private final ViewModelStore viewModelStore = new ViewModelStore();
    /**
     * The owner the enabled observer is bound to; its state is set by hand in onStart, onStop and
     * onDestroy below.
     */
    private final FragmentViewLifecycleOwner lifecycle = new FragmentViewLifecycleOwner();
    /**
     * Last value reported by enabled; it is false until the first report, so the run item can show
     * from the start.
     */
    private boolean working;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_main, null);
        setContentView(root);
        // The toolbar is the binding's extra view; the cast throws if that view is not a Toolbar.
        setActionBar((Toolbar) ComponentHolder.bind(root).extra);
        ActionViewModel actionViewModel = (ActionViewModel) new ViewModelLazy(Reflection.getOrCreateKotlinClass(ActionViewModel.class),
                () -> viewModelStore, () -> null, () -> ViewModelProvider.NewInstanceFactory.INSTANCE).getValue();
        actionViewModel.enabled.observe(lifecycle, enabled -> {
            working = (Boolean) enabled;
            invalidateOptionsMenu();
        });
        // Only on a first start; after recreation the fragment manager restores the screen that
        // was shown.
        if (savedInstanceState == null) {
            show(new ConfigFragment(), R.string.menu_patch);
        }
    }

    private void show(Fragment screen, int title) {
        setTitle(title);
        // commitNow replaces the screen at once, so the menu rebuild that follows finds the new
        // fragment in the container.
        getFragmentManager().beginTransaction().replace(R.id.container, screen).commitNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Fragment screen = getFragmentManager().findFragmentById(R.id.container);
        menu.findItem(R.id.action_run).setVisible(!working && screen instanceof BaseFragment);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The cast holds because the run item is visible only while the container holds a
        // BaseFragment.
        if (id == R.id.action_run) {
            ((BaseFragment) getFragmentManager().findFragmentById(R.id.container)).loadRomState();
        } else if (id == R.id.menu_patch) {
            show(new ConfigFragment(), R.string.menu_patch);
        } else if (id == R.id.menu_create_patch) {
            show(new HiltQFragment(), R.string.menu_create_patch);
        } else if (id == R.id.menu_check_rom) {
            show(new ImportFragment(), R.string.title_check_rom);
        } else if (id == R.id.menu_import_rom) {
            show(new InjectableFragment(), R.string.menu_import_rom);
        } else if (id == R.id.menu_settings) {
            show(new SettingsFragment(), R.string.menu_settings);
        } else {
            return super.onOptionsItemSelected(item);
        }
        invalidateOptionsMenu();
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.moveTo(FragmentViewLifecycleOwner.STARTED);
    }

    @Override
    protected void onStop() {
        lifecycle.moveTo(FragmentViewLifecycleOwner.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.moveTo(FragmentViewLifecycleOwner.DESTROYED);
        // View models are cleared only when the activity is finishing for good, not when it is
        // recreated for a configuration change.
        if (!isChangingConfigurations()) {
            viewModelStore.clear();
        }
        super.onDestroy();
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }
}
