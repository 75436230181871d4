/*
 * Holds the state for picking an output document: the chosen Uri in outputUri, its display name in
 * outputName, a message slot and a busy flag. SetOutputCoroutine writes outputUri and outputName
 * together, using the injected fileUtils; both constructor arguments are null-checked first.
 */
package app.patch;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.net.Uri;

import app.storage.DocumentHelper;

import resources.ResourceProvider;

import runtime.KotlinUtils;

public final class OutputViewModel extends ViewModel {
    public final MutableLiveData busy;
    public final DocumentHelper fileUtils;
    public final MutableLiveData outputName;
    public final MutableLiveData message;
    /**
     * A plain field that notifies nobody, so observers learn of a new output only through
     * outputName.
     */
    public Uri outputUri;
    public final ResourceProvider resourceProvider;

    public OutputViewModel(ResourceProvider resourceProvider, DocumentHelper fileUtils) {
        super();
        KotlinUtils.checkNotNullParameter(resourceProvider, "resourceProvider");
        KotlinUtils.checkNotNullParameter(fileUtils, "fileUtils");
        this.resourceProvider = resourceProvider;
        this.fileUtils = fileUtils;
        this.outputName = new MutableLiveData();
        this.message = new MutableLiveData();
        this.busy = new MutableLiveData();
        // busy starts false; outputName and message have no value yet.
        this.busy.setValue(false);
    }

}
