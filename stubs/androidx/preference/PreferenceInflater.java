// Stand-in for AndroidX's PreferenceInflater: builds the preferences of an XML screen.
package androidx.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class PreferenceInflater {
    private static final String NS = "http://schemas.android.com/apk/res/android";
    private final Context context;

    public PreferenceInflater(Context context, PreferenceManager manager) {
        this.context = context;
    }

    public PreferenceGroup inflate(XmlResourceParser parser, PreferenceScreen root) {
        PreferenceScreen screen = root != null ? root : new PreferenceScreen();
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || parser.getName().equals("PreferenceScreen")) {
                    continue;
                }
                Preference preference;
                if (parser.getName().equals("ListPreference")) {
                    ListPreference list = new ListPreference();
                    list.entries = context.getResources().getTextArray(parser.getAttributeResourceValue(NS, "entries", 0));
                    list.entryValues = context.getResources().getTextArray(parser.getAttributeResourceValue(NS, "entryValues", 0));
                    preference = list;
                } else if (parser.getName().equals("CheckBoxPreference")) {
                    preference = new CheckBoxPreference();
                } else {
                    // AndroidX builds any Preference class by name; this stub knows only these two
                    // tags and throws on others.
                    throw new IllegalArgumentException("Unknown preference: " + parser.getName());
                }
                preference.key = parser.getAttributeValue(NS, "key");
                // The attribute is read as raw text, so a resource reference is not resolved as
                // AndroidX would resolve it.
                preference.title = parser.getAttributeValue(NS, "title");
                preference.defaultValue = parser.getAttributeValue(NS, "defaultValue");
                screen.children.add(preference);
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Error inflating the preferences", e);
        }
        return screen;
    }
}
