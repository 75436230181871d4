// Stand-in for AndroidX's ListPreference: U is the stored value, picked from the entries.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Arrays;

public final class ListPreference extends Preference {
    public String U;
    public CharSequence[] entries;
    public CharSequence[] entryValues;

    @Override
    void attach(j0.z_2 manager) {
        super.attach(manager);
        setValue(manager.c().getString(key, defaultValue));
    }

    public void setValue(String value) {
        U = value;
        b.persist(key, value);
    }

    private int index() {
        return Arrays.asList(entryValues).indexOf(U);
    }

    @Override
    public CharSequence summary() {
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
