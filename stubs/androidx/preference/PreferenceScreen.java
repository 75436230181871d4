// Stand-in for AndroidX's PreferenceScreen: j attaches it and its preferences to a manager, which
// reads their stored values; m detaches them.
package androidx.preference;

public final class PreferenceScreen extends PreferenceGroup {
    public void j(j0.z_2 manager) {
        attach(manager);
        for (Preference child : children) {
            child.attach(manager);
        }
    }

    public void m() {
        attach(null);
        for (Preference child : children) {
            child.b = null;
        }
    }
}
