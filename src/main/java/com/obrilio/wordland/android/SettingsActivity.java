/*
 * Settings screen whose toolbar back arrow simply finishes the activity. On first creation the
 * activity hosts a preference fragment. That fragment loads one of two preference XMLs depending
 * on login state and binds the keyboard-type list and the sound switch to PreferencesUtils. It
 * also wires buttons that open Play Store pages and, for logged-in users, a sign-out entry that
 * hands a result back to the calling activity. Every change or click sends a Google Analytics
 * event through the application-wide tracker.
 */
package com.obrilio.wordland.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obrilio.wordland.R;
import com.obrilio.wordland.utils.PreferencesUtils;
import com.obrilio.wordland.utils.ProfileInfoSharedPreferences;

public class SettingsActivity extends AppCompatActivity {

    private SettingsFragment settingsFragment;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_wht_32cv_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        settingsFragment = new SettingsFragment();
        // After recreation the fragment manager restores the existing fragment itself, so adding
        // another here would stack a second copy in the container.
        if (savedInstanceState == null) {
            try {
                // If the state-loss-tolerant commit throws, the same add is retried with a plain
                // commit.
                getSupportFragmentManager().beginTransaction().add(R.id.container, settingsFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, settingsFragment).commit();
            }
        }
    }

    /**
     * Shows the app settings: keyboard type, sound, app links and, when logged in, sign out.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        private Tracker tracker;

        @Override
        public void onCreatePreferences(Bundle bundle, String rootKey) {

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The tracker is the static one built in WordLandApplication.onCreate, which runs
            // before any activity starts.
            tracker = WordLandApplication.getmTracker();

            try {
                // The choice of XML decides which keys exist. The sign-out key is looked up
                // further down only under this same login check.
                if (ProfileInfoSharedPreferences.isLogin()) {
                    addPreferencesFromResource(R.xml.preferences_signin);
                } else {
                    addPreferencesFromResource(R.xml.preferences);
                }
            } catch (Exception e) {

            }

            final ListPreference keyboardTypeList = (ListPreference) findPreference("keyboard_type");
            // Entries and values are the same array, so the stored value is the display text
            // itself.
            keyboardTypeList.setEntries(PreferencesUtils.keyboardTypeArray);
            keyboardTypeList.setEntryValues(PreferencesUtils.keyboardTypeArray);
            // The saved keyboard type is an index into keyboardTypeArray and must lie within its
            // bounds. Summary and value are set from it so the list shows the stored choice.
            keyboardTypeList.setValue(PreferencesUtils.keyboardTypeArray[PreferencesUtils.getPreferredKeyboardType()]);
            keyboardTypeList.setSummary(PreferencesUtils.keyboardTypeArray[PreferencesUtils.getPreferredKeyboardType()]);
            keyboardTypeList.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    keyboardTypeList.setSummary(newValue.toString());
                    // Only the first array entry maps to type 0, and any other choice maps to 1.
                    // For example, picking keyboardTypeArray[1] stores 1.
                    if (newValue.equals(PreferencesUtils.keyboardTypeArray[0])) {
                        PreferencesUtils.setPreferredKeyboardType(0);
                    } else {
                        PreferencesUtils.setPreferredKeyboardType(1);
                    }

                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Settings")
                            .setAction("Keyboard Type")
                            .setLabel(newValue.toString())
                            .build());

                    // Returning true lets the preference accept and persist the new value.
                    return true;
                }
            });

            final SwitchPreferenceCompat soundPref = (SwitchPreferenceCompat) findPreference("sound_setting");
            // The switch starts from the value kept by PreferencesUtils rather than from the
            // preference's own storage.
            soundPref.setChecked(PreferencesUtils.getPreferredSoundEffect());
            soundPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    try {
                        // A switch preference delivers a Boolean, so the cast unboxes it. If the
                        // cast fails, the catch below skips both the save and the event.
                        soundPref.setChecked((boolean) newValue);
                        PreferencesUtils.setPreferredSoundEffect((boolean) newValue);
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Settings")
                                .setAction("Sound effect")
                                .setLabel(newValue.toString())
                                .build());
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    return true;
                }
            });

            final Preference buttonRate = findPreference("rate_button");
            buttonRate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Settings")
                            .setAction("Applications")
                            .setLabel("Rate App")
                            .build());
                    try {
                        // The market scheme opens the Play Store page. If no app handles it,
                        // startActivity throws and the catch prints the trace instead of crashing.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obrilio.wordland"));
                        startActivity(intent);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    return true;
                }


            });

            // Each app-link button follows the same pattern as the rate button: an "Applications"
            // event with its own label, then a market URI for a fixed package.
            final Preference buttonPistiDownload = findPreference("pisti_download_button");
            buttonPistiDownload.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Settings")
                            .setAction("Applications")
                            .setLabel("Pisti download")
                            .build());
                    try {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obrilio.pisti"));
                        startActivity(intent);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    return true;
                }


            });

            final Preference buttonBatakDownload = findPreference("batak_download_button");
            buttonBatakDownload.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Settings")
                            .setAction("Applications")
                            .setLabel("Batak download")
                            .build());
                    try {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=com.game.pisti"));
                        startActivity(intent);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    return true;
                }


            });

            final Preference buttonOkeyDownload = findPreference("okey_download_button");
            buttonOkeyDownload.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Settings")
                            .setAction("Applications")
                            .setLabel("Okey download")
                            .build());
                    try {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obrilio.okey"));
                        startActivity(intent);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    return true;
                }


            });

            if(ProfileInfoSharedPreferences.isLogin()){
                final Preference button = findPreference("sign_out_button");
                button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                    public boolean onPreferenceClick(Preference preference) {
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Game")
                                .setAction("User")
                                .setLabel("Signout")
                                .build());
                        // The caller of this activity receives RESULT_OK with the "signOut" extra
                        // set to true and is expected to perform the sign-out itself.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("signOut", true);
                        getActivity().setResult(RESULT_OK, resultIntent);
                        getActivity().finish();
                        return true;
                    }
                });
            }
        }
    }

}
