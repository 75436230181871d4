// Stand-in for AndroidX's Fragment.registerForActivityResult with a contract whose result is the
// picked document's Uri (null when cancelled).
package I1;

import androidx.activity.result.ActivityResultCallback;

public final class x_2 {
    private x_2() {
    }

    public static c.f_2 E(d0.H_2 fragment, ActivityResultCallback callback) {
        return new c.f_2(fragment, fragment.registerForResult(callback));
    }
}
