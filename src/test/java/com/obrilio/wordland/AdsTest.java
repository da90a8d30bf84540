/*
 * Robolectric tests of the ad flows, driving the activity through AppDriver. Each test writes its
 * counters to the profile before launch, on top of the tutorial and level dialog being marked
 * seen. solveFirstWord then plays to the first word's result screen. The checks read the latest
 * Android dialog, whose text names the ad network, along with profile values for hints, score and
 * the next award-ad time. One test checks what the start writes to the profile and logs.
 */
package com.obrilio.wordland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.obrilio.wordland.utils.ProfileInfoSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void seenTutorialAndLevelDialog() {
        AppDriver.profile().edit().putBoolean("isTutorialShown", true).putBoolean("isLevelDialogShown", true).commit();
    }

    /** Plays the first word to its result, after the game has loaded its ads. */
    private static AppDriver solveFirstWord() {
        AppDriver app = AppDriver.launch();
        app.play();
        app.runFor(3300);
        app.guess("ELMA");
        app.waitFor(() -> app.shows("Devam"));
        return app;
    }

    private static boolean adShows(String network) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be one that is already closed, so it counts only if it is still
        // showing and carries the network's label.
        return dialog != null && dialog.isShowing()
                && AppDriver.viewShows(dialog.getWindow().getDecorView(), "Reklam (" + network + ")");
    }

    private static void tapAd(AppDriver app, String adUnit) {
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), adUnit);
        app.frames(16);
    }

    @Test
    public void anAdHandShowsAnInterstitialAndTheNextWordWaitsForItToClose() {
        AppDriver.profile().edit().putInt("adShowHandCount", 1).putLong("milles", Long.MAX_VALUE).commit();
        AppDriver app = solveFirstWord();
        app.waitFor(() -> adShows("AdMob"));
        BaseGameScreen game = (BaseGameScreen) app.screen();
        assertTrue(game.isAdShowing());
        app.tap("Devam");
        app.runFor(1200);
        // While the interstitial is open, tapping the continue label only flags the game for
        // re-initialisation. The next word's category appears only after the ad's close button is
        // clicked.
        assertTrue(game.isNeedInitializeGame());
        assertFalse(app.shows("Hayvan"));
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Kapat");
        app.frames(16);
        assertFalse(game.isAdShowing());
        app.waitFor(() -> app.shows("Hayvan"));

        // Calling showAds again right after brings up the other network's dialog.
        app.activity.showAds();
        app.frames(16);
        assertTrue(adShows("Audience Network"));
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Kapat");
        app.frames(16);

        // With the ad type set to 4, the next solved word opens that network's dialog.
        ProfileInfoSharedPreferences.setAdShowType(4);
        app.runFor(3300);
        app.guess("KEDİ");
        app.waitFor(() -> adShows("Audience Network"));
    }

    @Test
    public void withNoHintsLeftTheHintAdGivesAHint() {
        // With a try already counted, the result screen offers the hint ad.
        AppDriver.profile().edit().putInt("tryCount", 1).putLong("hint_milles", Long.MAX_VALUE)
                .putLong("milles", Long.MAX_VALUE).commit();
        AppDriver app = solveFirstWord();
        assertTrue(app.shows("S\u0131radaki reklama t\u0131kla, \u0130pucu kap!"));
        app.tap("Devam");
        app.frames(16);
        assertTrue(adShows("AdMob"));
        tapAd(app, app.activity.getString(R.string.hint_ad_id));
        // Clicking the hint ad unit grants one hint, which re-enables the hint button.
        assertEquals(1, ProfileInfoSharedPreferences.getHintCount());
        assertFalse(((com.badlogic.gdx.scenes.scene2d.ui.Button) app.field("hintButton")).isDisabled());
    }

    @Test
    public void theAwardAdPaysFiftyPointsAndWaitsEightHours() {
        AppDriver.profile().edit().putInt("adShowHandCount", 1).commit();
        AppDriver app = solveFirstWord();
        assertTrue(app.shows("S\u0131radaki reklama t\u0131kla, 50 puan\u0131 kap!"));
        long score = ProfileInfoSharedPreferences.getProfileLocalScore();
        app.tap("Devam");
        app.frames(16);
        long next = ProfileInfoSharedPreferences.getVideoAdShownMilles() - System.currentTimeMillis();
        // Opening the award ad pushes its next time eight hours ahead: 8 × 3,600,000 = 28,800,000
        // ms. The lower bound allows 100 seconds for time that has already passed.
        assertTrue(next > 28700000L && next <= 28800000L);
        tapAd(app, app.activity.getString(R.string.video_ad_id));
        // Clicking the video ad unit adds exactly 50 points.
        assertEquals(score + 50, ProfileInfoSharedPreferences.getProfileLocalScore());
    }

    @Test
    public void theStartStoresRemoteConfigSubscribesAndLogsAnalytics() {
        AppDriver.profile().edit().putInt("adShowType", 4).putInt("awardAdShowType", 1).putInt("hintAdShowType", 1).commit();
        AppDriver app = AppDriver.launch();
        // Values written as 4, 1 and 1 before launch read back as 0, so the start overwrites all
        // three ad types.
        assertEquals(0, ProfileInfoSharedPreferences.getAdShowType());
        assertEquals(0, ProfileInfoSharedPreferences.getAwardAdShowType());
        assertEquals(0, ProfileInfoSharedPreferences.getHintAdShowType());
        assertTrue(logged("FirebaseMessaging").contains("subscribed to topic allDevices"));

        app.tap("Oyna");
        List<String> hits = logged("GAv4");
        assertTrue(hits.contains("screenview tid=UA-00000000-1 screen=Menu Screen"));
        assertTrue(hits.contains("event tid=UA-00000000-1 screen=Menu Screen category=Game action=Menu label=Play Game"));
        assertTrue(hits.contains("screenview tid=UA-00000000-1 screen=Game Screen"));
    }

    private static List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        // Only each entry's message text is kept, so the log lines compare as whole strings.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.add(item.msg);
        return lines;
    }
}
