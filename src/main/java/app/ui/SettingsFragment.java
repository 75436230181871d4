package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Build;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import g.C_2;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsFragment extends j0.r_2 implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Inflates the preference XML into a screen and installs it only when it differs from the
	 * current one.
	 */
	@Override
	public final void U() {
		j0.z_2 zVar = Z;

		if (zVar == null) {
			throw new RuntimeException("This should be called after super.onCreate.");
		}

		Context context = requireContext();

		PreferenceScreen currentScreen = Z.g;

		// Held true through inflation and the editor apply, then cleared.
		zVar.e = true;
		j0.v_2 xmlParser = new j0.v_2(context, zVar);
		XmlResourceParser parser = context.getResources().getXml(2132017152);
		PreferenceGroup root;
		try {
			root = xmlParser.c(parser, currentScreen);
		} finally {
			// Closed in finally so a failed inflate still releases the parser.
			parser.close();
		}
		PreferenceScreen screen = (PreferenceScreen) root;
		screen.j(zVar);
		SharedPreferences.Editor editor = zVar.d;
		if (editor != null) {
			editor.apply();
		}
		zVar.e = false;
		PreferenceScreen oldScreen = zVar.g;
		if (screen != oldScreen) {
			if (oldScreen != null) {
				oldScreen.m();
			}
			zVar.g = screen;
			b0 = true;
			// The message is posted only if none with what 1 is pending, so repeated installs
			// queue it once.
			if (c0 && !e0.hasMessages(1)) {
				e0.obtainMessage(1).sendToTarget();
			}
		}

	}

	@Override
	public final void onResume() {
		super.onResume();
		j0.z_2 zVar = Z.g.b;
		// Registration here is undone in E; both do nothing when no preferences are available.
		SharedPreferences c = zVar != null ? zVar.c() : null;
		if (c != null) {
			c.registerOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		j0.z_2 zVar = Z.g.b;
		SharedPreferences c = zVar != null ? zVar.c() : null;
		if (c != null) {
			c.unregisterOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");

		// "light" maps to 1, "dark" to 2, any other value to -1 on API 29 and above or 3 below; a
		// null value changes nothing.
		if (Intrinsics.areEqual(key, "theme")) {

			j0.z_2 zVar = Z;

			PreferenceGroup screen;
			Preference preference = zVar != null && (screen = zVar.g) != null ? screen.x("theme") : null;

			ListPreference prefs = (ListPreference) preference;

			if ((prefs != null ? prefs.U : null) != null) {
				String value = prefs.U;
				Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");

				if (Intrinsics.areEqual(value, "light")) {
					C_2.k(1);
					return;
				}

				if (Intrinsics.areEqual(value, "dark")) {
					C_2.k(2);
					return;
				}

				C_2.k(Build.VERSION.SDK_INT >= 29 ? -1 : 3);
			}
		}
	}
}
