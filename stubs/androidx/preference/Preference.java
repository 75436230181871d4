// Stand-in for AndroidX's Preference: a keyed setting shown as a row with its title and value.
package androidx.preference;

import android.content.Context;

public class Preference {
    public PreferenceManager preferenceManager;
    public String key;
    public String title;
    public String defaultValue;

    void attach(PreferenceManager manager) {
        preferenceManager = manager;
    }

    public CharSequence summary() {
        return null;
    }

    /** Lets the user change the value; refresh runs after a change. */
    public void click(Context context, Runnable refresh) {
    }
}
