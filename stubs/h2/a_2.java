// Stand-in for ACRA's log: warnings go to the platform log.
package h2;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void E(String message) {
        Log.w("ACRA", message);
    }
}
