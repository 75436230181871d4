// Stand-in for AndroidX's PreferenceFragmentCompat: U builds the screen into Z; once the view
// exists (c0) the screen is shown as a list of rows that a click changes.
package j0;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.Preference;

import androidx.fragment.app.Fragment;

public abstract class r_2 extends Fragment {
    public z_2 Z;
    public boolean b0;
    public boolean c0;
    public final Handler e0 = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 1) {
            bindPreferences();
        }
        return true;
    });
    private LinearLayout list;

    public abstract void U();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Z = new z_2(requireContext());
        U();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (b0) {
            bindPreferences();
        }
        c0 = true;
    }

    private void bindPreferences() {
        list.removeAllViews();
        for (Preference preference : Z.g.children) {
            TextView row = new TextView(requireContext());
            CharSequence summary = preference.summary();
            row.setText(summary == null ? preference.title : preference.title + "\n" + summary);
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(v -> preference.click(requireContext(), this::bindPreferences));
            list.addView(row);
        }
    }
}
