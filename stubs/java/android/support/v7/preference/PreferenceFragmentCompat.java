package android.support.v7.preference;

import android.app.Fragment;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for the support library's PreferenceFragmentCompat, written for this project:
 * a framework Fragment that reads a preference XML (Preference, ListPreference,
 * SwitchPreferenceCompat inside a PreferenceScreen) and shows one row per preference in a
 * ScrollView. Each row's tag is its preference key.
 */
public abstract class PreferenceFragmentCompat extends Fragment {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** The preferences, in the order they were read. */
    private final List<Preference> preferences = new ArrayList<Preference>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreatePreferences(savedInstanceState, null);
    }

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    public void addPreferencesFromResource(int preferencesResId) {
        Context context = getActivity();
        XmlResourceParser parser = getResources().getXml(preferencesResId);
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                name = name.substring(name.lastIndexOf('.') + 1);
                Preference preference;
                if (name.equals("PreferenceScreen")) {
                    continue;
                } else if (name.equals("Preference")) {
                    preference = new Preference(context);
                } else if (name.equals("ListPreference")) {
                    preference = new ListPreference(context);
                } else if (name.equals("SwitchPreferenceCompat")) {
                    preference = new SwitchPreferenceCompat(context);
                } else {
                    throw new InflateException(parser.getPositionDescription()
                            + ": unknown preference element " + parser.getName());
                }
                preference.setKey(parser.getAttributeValue(ANDROID_NS, "key"));
                preference.setTitle(parser.getAttributeValue(ANDROID_NS, "title"));
                preference.setSummary(parser.getAttributeValue(ANDROID_NS, "summary"));
                preferences.add(preference);
            }
        } catch (XmlPullParserException e) {
            throw new InflateException(e);
        } catch (IOException e) {
            throw new InflateException(e);
        } finally {
            parser.close();
        }
    }

    public Preference findPreference(CharSequence key) {
        for (Preference preference : preferences) {
            if (key.toString().equals(preference.getKey())) {
                return preference;
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scrollView = new ScrollView(context);
        LinearLayout rowsView = new LinearLayout(context);
        rowsView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rowsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (Preference preference : preferences) {
            rowsView.addView(preference.createRow(context));
        }
        return scrollView;
    }
}
