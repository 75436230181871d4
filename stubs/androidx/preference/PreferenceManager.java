// Stand-in for AndroidX's PreferenceManager: the default SharedPreferences, and one shared editor
// while noCommit is set.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceManager {
    public final Context context;
    public boolean noCommit;
    public SharedPreferences.Editor editor;
    public PreferenceScreen preferenceScreen;

    public PreferenceManager(Context context) {
        this.context = context;
    }

    public SharedPreferences getSharedPreferences() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Writes a value: into the shared editor while noCommit is set, else at once. */
    public void persist(String key, Object value) {
        SharedPreferences.Editor editor = noCommit ? (this.editor != null ? this.editor : (this.editor = getSharedPreferences().edit())) : getSharedPreferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        if (!noCommit) {
            editor.apply();
        }
    }
}
