// Stand-in for AndroidX's PreferenceFragmentCompat: onCreatePreferences builds the screen into the
// preference manager; once the view exists (initDone) the screen is shown as a list of rows that a
// click changes.
package androidx.preference;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public abstract class PreferenceFragmentCompat extends Fragment {
    /** The handler's message that shows the screen's preferences. */
    protected static final int MSG_BIND_PREFERENCES = 1;
    public PreferenceManager preferenceManager;
    public boolean havePrefs;
    public boolean initDone;
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == MSG_BIND_PREFERENCES) {
            bindPreferences();
        }
        return true;
    });
    private LinearLayout list;

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(requireContext());
        // rootKey is always null here; AndroidX reads it from the fragment's arguments.
        onCreatePreferences(savedInstanceState, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This stub builds a plain vertical layout of text rows, where AndroidX inflates a
        // RecyclerView.
        list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (havePrefs) {
            bindPreferences();
        }
        initDone = true;
    }

    private void bindPreferences() {
        list.removeAllViews();
        for (Preference preference : preferenceManager.preferenceScreen.children) {
            TextView row = new TextView(requireContext());
            CharSequence summary = preference.summary();
            row.setText(summary == null ? preference.title : preference.title + "\n" + summary);
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(v -> preference.click(requireContext(), this::bindPreferences));
            list.addView(row);
        }
    }
}
