/*
 * Holds state for choosing rom, patch and output documents: plain Uri fields, LiveData display
 * names, a suggested output name, an error event and a busy flag that starts false. The coroutines
 * in this package write one Uri and its name together, and validateArchive reports archive-looking
 * names through errorEvent.
 */
package app.patch;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.storage.DocumentHelper;

import app.widget.ComponentHolder;

import prefs.Settings;

import resources.ErrorMessage;

import resources.ResourceProvider;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;

import logging.Logger;

import runtime.KotlinUtils;

import stdlib.StdlibUtils;

public final class PatchViewModel extends ViewModel {
    public final MutableLiveData busy;
    public final ComponentHolder dispatcher;
    public final MutableLiveData errorEvent;
    public final MutableLiveData romName;
    public final DocumentHelper fileUtils;
    public final MutableLiveData suggestedOutputName;
    public Uri outputUri;
    public Uri patchUri;
    public final MutableLiveData patchName;
    public final ResourceProvider resourceProvider;
    public final Settings settings;
    public final MutableLiveData targetName;
    public Uri romUri;

    public PatchViewModel(Settings settings, ResourceProvider resourceProvider, ComponentHolder componentHolder, DocumentHelper fileUtils) {
        super();
        KotlinUtils.checkNotNullParameter(settings, "settings");
        KotlinUtils.checkNotNullParameter(resourceProvider, "resourceProvider");
        KotlinUtils.checkNotNullParameter(fileUtils, "fileUtils");
        this.settings = settings;
        this.resourceProvider = resourceProvider;
        this.dispatcher = componentHolder;
        this.fileUtils = fileUtils;
        this.romName = new MutableLiveData();
        this.patchName = new MutableLiveData();
        this.targetName = new MutableLiveData();
        this.suggestedOutputName = new MutableLiveData();
        this.errorEvent = new MutableLiveData();
        this.busy = new MutableLiveData();
        this.busy.setValue(false);
    }

    // Reports an error when the chosen file has an archive extension
    public static final void validateArchive(PatchViewModel patchViewModel, String uri) {
        // Throws NullPointerException at once when patchViewModel is null.
        patchViewModel.getClass();
        // Keeps only the text after the last path separator, so "dir/rom.ZIP" becomes "rom.ZIP".
        String name = new File(uri).getName();
        KotlinUtils.checkNotNullExpressionValue(name, "getName(...)");
        // Locale.ROOT makes the lowering the same on every device; "rom.ZIP" gives "zip", which
        // matches below and sets result to true.
        String extension = DocumentHelper.extension(name).toLowerCase(Locale.ROOT);
        KotlinUtils.checkNotNullExpressionValue(extension, "toLowerCase(...)");
        boolean result = false;
        // Stops at the first equal entry; an extension outside these eight leaves result false and
        // nothing is reported.
        Iterator iterator = StdlibUtils.listOf(new String[]{"zip", "rar", "7z", "gz", "tgz", "xz", "bz2", "tar"}).iterator();
        while (iterator.hasNext()) {
            if (KotlinUtils.areEqual(extension, (String) iterator.next())) {
                result = true;
                break;
            }
        }
        Logger.log(new Object[0]);
        if (result) {
            // The text comes from the string resource with this id, looked up through
            // resourceProvider.
            ErrorMessage errorMessage = new ErrorMessage(patchViewModel.resourceProvider.getString(2131820695));
            // setValue requires the main thread, so validateArchive must be called there.
            patchViewModel.errorEvent.setValue(errorMessage);
        }
    }

}
