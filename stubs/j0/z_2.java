// Stand-in for AndroidX's PreferenceManager: the default SharedPreferences, and one shared editor
// while e (no commit) is set.
package j0;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.preference.PreferenceScreen;

public final class z_2 {
    public final Context context;
    public boolean e;
    public SharedPreferences.Editor d;
    public PreferenceScreen g;

    public z_2(Context context) {
        this.context = context;
    }

    public SharedPreferences c() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Writes a value: into the shared editor while e is set, else at once. */
    public void persist(String key, Object value) {
        SharedPreferences.Editor editor = e ? (d != null ? d : (d = c().edit())) : c().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        if (!e) {
            editor.apply();
        }
    }
}
