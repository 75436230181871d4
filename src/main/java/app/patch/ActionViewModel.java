/*
 * Keeps four progress flags and publishes in enabled whether any of them is set; the flags are
 * plain fields, so callers change one and then call updateEnabled, which is what notifies
 * observers.
 */
package app.patch;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ActionViewModel extends ViewModel {
    public final MutableLiveData enabled;
    public boolean isDownloading;
    public boolean isExtracting;
    public boolean isInstalling;
    public boolean isPatching;

    public ActionViewModel() {
        this.enabled = new MutableLiveData();
        updateEnabled();
    }

    public final void updateEnabled() {
        this.enabled.setValue(this.isDownloading || this.isExtracting || this.isPatching || this.isInstalling);
    }
}
