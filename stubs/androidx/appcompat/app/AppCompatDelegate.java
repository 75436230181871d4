// Stand-in for AppCompat's AppCompatDelegate.setDefaultNightMode, applied through the platform's
// UiModeManager (light, dark, or else the system's).
package androidx.appcompat.app;

import android.app.ActivityThread;
import android.app.UiModeManager;

public final class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;
    public static final int MODE_NIGHT_AUTO_BATTERY = 3;

    private AppCompatDelegate() {
    }

    public static void setDefaultNightMode(int mode) {
        UiModeManager uiModeManager = ActivityThread.currentApplication().getSystemService(UiModeManager.class);
        // MODE_NIGHT_AUTO_BATTERY becomes the system setting here; AppCompat instead goes dark
        // while battery saver is on.
        uiModeManager.setApplicationNightMode(mode == MODE_NIGHT_NO || mode == MODE_NIGHT_YES ? mode : UiModeManager.MODE_NIGHT_AUTO);
    }
}
