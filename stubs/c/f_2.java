// Stand-in for AndroidX's ActivityResultLauncher: launching starts the intent for a result
// through its fragment.
package c;

import android.content.Intent;

public final class f_2 {
    private final d0.H_2 fragment;
    private final int requestCode;

    public f_2(d0.H_2 fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    public void a(Intent intent) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
