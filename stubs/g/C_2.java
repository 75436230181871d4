// Stand-in for AppCompat's AppCompatDelegate.setDefaultNightMode, applied through the platform's
// UiModeManager (1 light, 2 dark, anything else follows the system).
package g;

import android.app.ActivityThread;
import android.app.UiModeManager;

public final class C_2 {
    private C_2() {
    }

    public static void k(int mode) {
        UiModeManager uiModeManager = ActivityThread.currentApplication().getSystemService(UiModeManager.class);
        uiModeManager.setApplicationNightMode(mode == 1 || mode == 2 ? mode : UiModeManager.MODE_NIGHT_AUTO);
    }
}
