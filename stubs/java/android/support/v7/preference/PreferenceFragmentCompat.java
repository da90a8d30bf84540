package android.support.v7.preference;

import android.app.Fragment;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for the support library's PreferenceFragmentCompat, written for this project:
 * a framework Fragment that reads a preference XML (Preference, ListPreference,
 * SwitchPreferenceCompat inside PreferenceScreen / PreferenceCategory) and shows one row per
 * preference in a ScrollView. Each row's tag is its preference key.
 */
public abstract class PreferenceFragmentCompat extends Fragment {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** Preferences and category titles, in the order they were read. */
    private final List<Object> items = new ArrayList<Object>();
    private LinearLayout rowsView;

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
                } else if (name.equals("PreferenceCategory")) {
                    CharSequence title = attribute(parser, "title");
                    if (title != null) {
                        add(title);
                    }
                    continue;
                } else if (name.equals("Preference")) {
                    preference = new Preference(context);
                } else if (name.equals("ListPreference")) {
                    ListPreference list = new ListPreference(context);
                    list.setEntries(textArray(parser, "entries"));
                    list.setEntryValues(textArray(parser, "entryValues"));
                    CharSequence value = attribute(parser, "defaultValue");
                    list.setValue(value == null ? null : value.toString());
                    preference = list;
                } else if (name.equals("SwitchPreferenceCompat")) {
                    SwitchPreferenceCompat switchPreference = new SwitchPreferenceCompat(context);
                    CharSequence value = attribute(parser, "defaultValue");
                    switchPreference.setChecked(value != null && Boolean.parseBoolean(value.toString()));
                    preference = switchPreference;
                } else {
                    throw new InflateException(parser.getPositionDescription()
                            + ": unknown preference element " + parser.getName());
                }
                CharSequence key = attribute(parser, "key");
                preference.setKey(key == null ? null : key.toString());
                preference.setTitle(attribute(parser, "title"));
                preference.setSummary(attribute(parser, "summary"));
                add(preference);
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
        for (Object item : items) {
            if (item instanceof Preference && key.toString().equals(((Preference) item).getKey())) {
                return (Preference) item;
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scrollView = new ScrollView(context);
        rowsView = new LinearLayout(context);
        rowsView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rowsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (Object item : items) {
            addRow(item);
        }
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        rowsView = null;
        super.onDestroyView();
    }

    private void add(Object item) {
        items.add(item);
        if (rowsView != null) {
            addRow(item);
        }
    }

    private void addRow(Object item) {
        Context context = rowsView.getContext();
        if (item instanceof Preference) {
            rowsView.addView(((Preference) item).createRow(context));
        } else {
            int padding = Preference.dp(context, 16);
            TextView header = new TextView(context);
            header.setText((CharSequence) item);
            header.setTextSize(14);
            header.setPadding(padding, padding, padding, padding / 2);
            rowsView.addView(header);
        }
    }

    /** An android: attribute as text, following a resource reference; null when absent. */
    private CharSequence attribute(XmlResourceParser parser, String name) {
        int resId = parser.getAttributeResourceValue(ANDROID_NS, name, 0);
        if (resId != 0) {
            TypedValue value = new TypedValue();
            getResources().getValue(resId, value, true);
            return value.coerceToString();
        }
        return parser.getAttributeValue(ANDROID_NS, name);
    }

    private CharSequence[] textArray(XmlResourceParser parser, String name) {
        int resId = parser.getAttributeResourceValue(ANDROID_NS, name, 0);
        return resId == 0 ? null : getResources().getTextArray(resId);
    }
}
