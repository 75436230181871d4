// Stand-in for AndroidX's ActivityResultLauncher: launching starts the intent for a result
// through its fragment.
package androidx.activity.result;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class ActivityResultLauncher {
    private final Fragment fragment;
    private final int requestCode;

    public ActivityResultLauncher(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    public void launch(Intent intent) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
