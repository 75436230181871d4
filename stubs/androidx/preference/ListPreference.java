// Stand-in for AndroidX's ListPreference: the stored value, picked from the entries.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Arrays;

public final class ListPreference extends Preference {
    private String value;
    public CharSequence[] entries;
    public CharSequence[] entryValues;

    @Override
    void attach(PreferenceManager manager) {
        super.attach(manager);
        setValue(manager.getSharedPreferences().getString(key, defaultValue));
    }

    public void setValue(String value) {
        this.value = value;
        preferenceManager.persist(key, value);
    }

    public String getValue() {
        return value;
    }

    private int index() {
        return Arrays.asList(entryValues).indexOf(value);
    }

    @Override
    public CharSequence summary() {
        // This stub always shows the chosen entry; AndroidX shows it only when a summary provider,
        // such as the simple one, is set.
        return index() >= 0 ? entries[index()] : null;
    }

    @Override
    public void click(Context context, Runnable refresh) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(entries, index(), (dialog, which) -> {
                    setValue(entryValues[which].toString());
                    dialog.dismiss();
                    refresh.run();
                })
                .show();
    }
}
