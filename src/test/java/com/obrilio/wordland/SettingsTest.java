/*
 * Checks the settings screen that the menu opens: the toolbar back arrow, the rows found by tag in
 * the fragment inside R.id.container, keyboard and sound choices that carry over to the next game,
 * the market links, and signing out. Each test resets GameServer, marks the tutorial and level
 * dialog as shown and launches the app to the menu. openSettings taps the menu entry, takes the
 * started-for-result intent with request code 9005 and builds a SettingsActivity from it, because
 * the shadow only records the start. For the same reason, the sign-out result is handed back to
 * the menu by hand.
 */
package com.obrilio.wordland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.Toolbar;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.games.GameServer;
import com.obrilio.wordland.android.SettingsActivity;
import com.obrilio.wordland.utils.PreferencesUtils;
import com.obrilio.wordland.utils.ProfileInfoSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private AppDriver app;

    @Before
    public void launch() {
        GameServer.reset();
        AppDriver.profile().edit().putBoolean("isTutorialShown", true).putBoolean("isLevelDialogShown", true).commit();
        app = AppDriver.launch();
    }

    /** Taps "Ayarlar" on the menu and starts the screen the menu asked for. */
    private SettingsActivity openSettings() {
        app.tap("Ayarlar");
        // The storage permission request runs on a real-time timer, so it may start on either
        // side of the tap.
        ShadowActivity.IntentForResult started;
        // Every started intent other than 9005 is dropped; the assert fails the test if the queue
        // runs dry before the settings request turns up.
        do {
            started = shadowOf(app.activity).getNextStartedActivityForResult();
            assertNotNull("the settings screen was not started", started);
        } while (started.requestCode != 9005);
        // setup() runs the lifecycle through resume, so the fragment and its views exist before
        // row() looks them up.
        return Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
    }

    private static View row(Activity settings, String key) {
        // Returns null when no view in the fragment carries the tag, and the guest test relies on
        // that to check that there is no sign-out row.
        Fragment fragment = settings.getFragmentManager().findFragmentById(R.id.container);
        return fragment.getView().findViewWithTag(key);
    }

    @Test
    public void theMenuOpensTheSettingsWithABackArrowAndTheRows() {
        SettingsActivity settings = openSettings();
        Toolbar toolbar = settings.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        for (String key : new String[]{"keyboard_type", "sound_setting", "rate_button", "pisti_download_button",
                "batak_download_button", "okey_download_button"}) {
            assertNotNull(key, row(settings, key));
        }
        // A guest gets no sign-out row.
        assertNull(row(settings, "sign_out_button"));
        // The back arrow is reached as an ImageButton child of the Toolbar; clicking each such
        // child must finish the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theChosenKeyboardIsStoredAndTheNextGameShowsIt() {
        SettingsActivity settings = openSettings();
        row(settings, "keyboard_type").performClick();
        assertTrue(AppDriver.viewShows(row(settings, "keyboard_type"), "T\u00fcrk\u00e7e"));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the choice dialog stores keyboard type 0, and the row's summary must change at
        // once.
        shadowOf(choice).clickOnItem(0);
        assertEquals(0, PreferencesUtils.getPreferredKeyboardType());
        assertTrue(AppDriver.viewShows(row(settings, "keyboard_type"), "\u0130ngilizce"));
        settings.finish();
        app.play();
        // The next game must build the chosen layout: a Q key and no Turkish-only letter.
        assertFalse(app.shows("\u011e"));
        assertTrue(app.shows("Q"));
    }

    @Test
    public void theSoundSwitchShowsAndStoresTheSettingAndTheGameFollowsIt() {
        SettingsActivity settings = openSettings();
        View sound = row(settings, "sound_setting");
        Switch toggle = AppDriver.find(sound, Switch.class);
        assertTrue(toggle.isChecked());
        // Clicking the whole row, not the switch itself, must flip the switch and store false.
        sound.performClick();
        assertFalse(toggle.isChecked());
        assertFalse(PreferencesUtils.getPreferredSoundEffect());
        settings.finish();
        app.play();
        Texture off = app.game().manager.get("volume_off.png", Texture.class);
        boolean shown = false;
        // Textures are compared by identity with the one from the asset manager, so the game must
        // show that exact loaded volume_off texture on some Image actor.
        for (Actor actor : app.stage().getActors()) {
            if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
                shown |= ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == off;
            }
        }
        assertTrue(shown);
    }

    @Test
    public void theAppRowsOpenTheirMarketPages() {
        SettingsActivity settings = openSettings();
        String[][] links = {{"rate_button", "com.obrilio.wordland"}, {"pisti_download_button", "com.obrilio.pisti"},
                {"batak_download_button", "com.game.pisti"}, {"okey_download_button", "com.obrilio.okey"}};
        // getNextStartedActivity pops one intent per click, so each check reads the intent that
        // its own row started: an ACTION_VIEW to the market details page of that package id.
        for (String[] link : links) {
            row(settings, link[0]).performClick();
            Intent started = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("market://details?id=" + link[1], started.getDataString());
        }
    }

    @Test
    public void signingOutInTheSettingsBringsBackTheGuest() {
        app.answerSignIn(true);
        assertEquals("Oyuncu", ProfileInfoSharedPreferences.getProfileName());
        SettingsActivity settings = openSettings();
        row(settings, "sign_out_button").performClick();
        // Sign-out ends the settings screen with RESULT_OK and a signOut extra.
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Intent result = shadowOf(settings).getResultIntent();
        assertTrue(result.getBooleanExtra("signOut", false));
        // The result is delivered to the menu activity by hand, keyed by an intent for
        // SettingsActivity; the menu must then sign out of the server and show the guest and the
        // sign-in button.
        shadowOf(app.activity).receiveResult(new Intent(app.activity, SettingsActivity.class), Activity.RESULT_OK, result);
        app.frames(100);
        assertFalse(GameServer.get().isSignedIn());
        assertTrue(app.shows("Misafir"));
        View button = AppDriver.find(app.activity.getWindow().getDecorView(), SignInButton.class);
        assertEquals(View.VISIBLE, button.getVisibility());
    }
}
