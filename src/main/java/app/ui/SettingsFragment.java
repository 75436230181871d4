/*
 * Inflates the preference hierarchy from an XML resource into the fragment's PreferenceManager and
 * installs the resulting screen. Between onResume and onPause it is registered as a listener on
 * the screen's SharedPreferences. When the "theme" key changes, it reads the theme list preference
 * and sets AppCompat's default night mode. onCreatePreferences has to have installed a screen
 * before onResume and onPause run, since both reach the manager through preferenceScreen.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		PreferenceManager manager = preferenceManager;

		// preferenceManager is null until super.onCreate has run, so inflating any earlier is
		// rejected.
		if (manager == null) {
			throw new RuntimeException("This should be called after super.onCreate.");
		}

		Context context = requireContext();

		PreferenceScreen currentScreen = preferenceManager.preferenceScreen;

		// While noCommit is set, writes made during inflation collect in manager.editor; that
		// editor is applied once below before the flag is cleared.
		manager.noCommit = true;
		PreferenceInflater xmlParser = new PreferenceInflater(context, manager);
		XmlResourceParser parser = context.getResources().getXml(2132017152);
		PreferenceGroup root;
		try {
			// Inflates into the current screen; the finally closes the parser even if inflation
			// throws.
			root = xmlParser.inflate(parser, currentScreen);
		} finally {
			parser.close();
		}
		// The inflated root must be a PreferenceScreen or this cast throws.
		PreferenceScreen screen = (PreferenceScreen) root;
		screen.onAttachedToHierarchy(manager);
		SharedPreferences.Editor editor = manager.editor;
		if (editor != null) {
			editor.apply();
		}
		manager.noCommit = false;
		PreferenceScreen oldScreen = manager.preferenceScreen;
		// Only a different screen replaces the old one, which is detached first; reinstalling the
		// same screen changes nothing.
		if (screen != oldScreen) {
			if (oldScreen != null) {
				oldScreen.onDetached();
			}
			manager.preferenceScreen = screen;
			havePrefs = true;
			// The message is posted only if none is pending, so repeated installs
			// queue it once.
			if (initDone && !handler.hasMessages(MSG_BIND_PREFERENCES)) {
				// The bind message is posted only after initDone is set; before that, nothing is
				// posted here.
				handler.obtainMessage(MSG_BIND_PREFERENCES).sendToTarget();
			}
		}

	}

	@Override
	public final void onResume() {
		super.onResume();
		// Throws NullPointerException if no preference screen has been installed yet.
		PreferenceManager manager = preferenceManager.preferenceScreen.preferenceManager;
		// Registration here is undone in onPause; both do nothing when no preferences are available.
		SharedPreferences preferences = manager != null ? manager.getSharedPreferences() : null;
		if (preferences != null) {
			preferences.registerOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Uses the same lookup as onResume, so the listener is removed from the same
		// SharedPreferences it was added to.
		PreferenceManager manager = preferenceManager.preferenceScreen.preferenceManager;
		SharedPreferences preferences = manager != null ? manager.getSharedPreferences() : null;
		if (preferences != null) {
			preferences.unregisterOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");

		// Changes to any other key are ignored.
		if (Intrinsics.areEqual(key, "theme")) {

			PreferenceManager manager = preferenceManager;

			PreferenceGroup screen;
			// Null when the manager or its screen is missing, or the screen has no "theme"
			// preference.
			Preference preference = manager != null && (screen = manager.preferenceScreen) != null ? screen.findPreference("theme") : null;

			ListPreference prefs = (ListPreference) preference;

			// With no preference or no selected value, the night mode is left as it was.
			if ((prefs != null ? prefs.getValue() : null) != null) {
				String value = prefs.getValue();
				Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");

				if (Intrinsics.areEqual(value, "light")) {
					AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
					return;
				}

				if (Intrinsics.areEqual(value, "dark")) {
					AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
					return;
				}

				// Any other value falls here: on API 29 (Q) and above it follows the system, below
				// that it uses auto-battery; for example, "dark" instead returns earlier with
				// MODE_NIGHT_YES.
				AppCompatDelegate.setDefaultNightMode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
						? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
			}
		}
	}
}
