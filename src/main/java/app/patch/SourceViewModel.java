/*
 * Holds three chosen documents, archive, patch and target, each as a plain Uri field plus a
 * LiveData display name. SetArchiveUriCoroutine, SetSourceUriCoroutine and SetTargetUriCoroutine
 * each fill one pair through fileUtils. busy starts false, while the name LiveData and message
 * start with no value.
 */
package app.patch;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.storage.DocumentHelper;

import prefs.Settings;

import resources.ResourceProvider;

import runtime.KotlinUtils;

public final class SourceViewModel extends ViewModel {
    public final MutableLiveData archiveName;
    /**
     * Plain Uri fields notify nobody; callers learn of a new document through the matching name
     * LiveData, which is set after the Uri.
     */
    public Uri archiveUri;

    public Uri patchUri;
    public final MutableLiveData patchName;
    public final MutableLiveData targetName;

    public final MutableLiveData message;

    public final Settings settings;

    public final MutableLiveData busy;
    public final DocumentHelper fileUtils;
    public final ResourceProvider resourceProvider;
    public Uri targetUri;

    public SourceViewModel(Settings settings, ResourceProvider resourceProvider, DocumentHelper fileUtils) {
        super();
        KotlinUtils.checkNotNullParameter(settings, "settings");
        KotlinUtils.checkNotNullParameter(resourceProvider, "resourceProvider");
        KotlinUtils.checkNotNullParameter(fileUtils, "fileUtils");
        this.settings = settings;
        this.resourceProvider = resourceProvider;
        this.fileUtils = fileUtils;
        this.archiveName = new MutableLiveData();
        this.patchName = new MutableLiveData();
        this.targetName = new MutableLiveData();
        this.message = new MutableLiveData();
        this.busy = new MutableLiveData();
        this.busy.setValue(false);
    }
}
