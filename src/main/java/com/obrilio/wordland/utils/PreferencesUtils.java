/*
 * Reads and writes game settings in the "wordland_preference" libGDX Preferences store and flushes
 * after each write so the change is persisted. The keyboard type is stored as an integer index
 * into keyboardTypeArray, and getPref turns that index back into its label. Each setter catches
 * and prints exceptions instead of throwing them.
 */
package com.obrilio.wordland.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PreferencesUtils {
    private static final String PREFS_NAME = "wordland_preference";

    /**
     * Labels are indexed by the stored keyboard type: 0 selects the first entry and 1 the second.
     */
    public final static String[] keyboardTypeArray = new String[]{
            "İngilizce",
            "Türkçe"};

    public static int getPreferredKeyboardType() {
        // If the read throws, this stays 0, so a failure selects index 0 and not the stored
        // default of 1.
        int result = 0;
        try {
            // defaults to the Turkish keyboard
            result = Gdx.app.getPreferences(PREFS_NAME).getInteger("keyboard_type", 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static void setPreferredKeyboardType(int keyboardType) {
        try {
            Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
            prefs.putInteger("keyboard_type", keyboardType);
            prefs.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public static boolean getPreferredSoundEffect() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Sound is on by default. Unlike the keyboard getter, this read has no try/catch, so any
        // exception reaches the caller.
        return prefs.getBoolean("sound_setting", true);
    }

    public static void setPreferredSoundEffect(boolean isSound) {
        try {
            Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
            prefs.putBoolean("sound_setting", isSound);
            prefs.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Writes any integer under any key in the same store. Only keyboard_type has a label mapping
     * in getPref.
     */
    public static void setPref(String key, int value) {
        try {
            Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
            prefs.putInteger(key, value);
            prefs.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String getPref(String key) {
        String result = "";
        // Any key other than keyboard_type returns the empty string. The stored keyboard type must
        // be 0 or 1 for the array lookup to succeed.
        if (key.equals("keyboard_type")) {
            result = keyboardTypeArray[getPreferredKeyboardType()];
        }
        return result;
    }
}
