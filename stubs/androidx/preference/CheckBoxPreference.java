// Stand-in for AndroidX's CheckBoxPreference: a stored boolean that a click turns over.
package androidx.preference;

import android.content.Context;

public final class CheckBoxPreference extends Preference {
    public boolean checked;

    @Override
    void attach(PreferenceManager manager) {
        super.attach(manager);
        checked = manager.getSharedPreferences().getBoolean(key, Boolean.parseBoolean(defaultValue));
        manager.persist(key, checked);
    }

    @Override
    public CharSequence summary() {
        // The text is fixed here; AndroidX uses the preference's summaryOn, summaryOff or summary.
        return checked ? "On" : "Off";
    }

    @Override
    public void click(Context context, Runnable refresh) {
        checked = !checked;
        preferenceManager.persist(key, checked);
        refresh.run();
    }
}
