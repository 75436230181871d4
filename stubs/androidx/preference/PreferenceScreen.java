// Stand-in for AndroidX's PreferenceScreen: onAttachedToHierarchy attaches it and its preferences to a
// manager, which reads their stored values; onDetached detaches them.
package androidx.preference;

public final class PreferenceScreen extends PreferenceGroup {
    public void onAttachedToHierarchy(PreferenceManager manager) {
        attach(manager);
        for (Preference child : children) {
            child.attach(manager);
        }
    }

    public void onDetached() {
        attach(null);
        for (Preference child : children) {
            child.preferenceManager = null;
        }
    }
}
