/*
 * Drives the whole app through AppDriver under Robolectric against GameServer, checking sign-in,
 * score and word reports, events, achievements, quests and the merge of profile and server stats.
 * Before each test GameServer is reset and the profile marks the tutorial and level dialog as
 * shown, so the menu comes up with neither dialog in the way. The helpers read menu labels by
 * field name, find the sign-in button in the view tree and search the activity's
 * started-for-result intents by request code. Server values are seeded before launch or changed
 * between frames, and the app's labels, preferences and toasts are then checked.
 */
package com.obrilio.wordland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Base64Coder;
import com.google.android.gms.common.SignInActivity;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.games.GameServer;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.obrilio.wordland.android.constants.GamePlayServiceIds;
import com.obrilio.wordland.utils.ProfileInfoSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    private static final String SCORES = GamePlayServiceIds.SCORE_LEADERBOARD_ID;
    private static final String WORDS = GamePlayServiceIds.UNLOCK_WORDS_LEADERBOARD_ID;
    /**
     * The tests treat this event as the unlocked-word counter: seeding it with 2 before sign-in
     * shows 2 unlocked words on the menu.
     */
    private static final String WORDS_EVENT = "CgkIxK-sobcSEAIQFg";

    @Before
    public void freshServer() {
        GameServer.reset();
        // Each test starts from a reset server, and both flags are stored before launch so that no
        // first-run dialog covers the menu.
        AppDriver.profile().edit().putBoolean("isTutorialShown", true).putBoolean("isLevelDialogShown", true).commit();
    }

    private static View signInButton(AppDriver app) {
        return AppDriver.find(app.activity.getWindow().getDecorView(), SignInButton.class);
    }

    private static String label(AppDriver app, String field) {
        return ((Label) app.field(field)).getText().toString();
    }

    private static int achievement(int index) {
        // Reads the state the server holds for the achievement at this index of
        // GamePlayServiceIds.IDS.
        return GameServer.get().getAchievements().get(GamePlayServiceIds.IDS[index]);
    }

    /** The next screen the app started for this request code, or null. */
    private static ShadowActivity.IntentForResult started(AppDriver app, int requestCode) {
        ShadowActivity.IntentForResult started;
        // Each call pops one intent, so every intent before the match is dropped for good, and a
        // second search for the same code after a match finds nothing.
        while ((started = shadowOf(app.activity).getNextStartedActivityForResult()) != null) {
            if (started.requestCode == requestCode) return started;
        }
        return null;
    }

    private static boolean signInStarted(AppDriver app) {
        // Sign-in counts as started only when a for-result intent with code 9001 names
        // SignInActivity; the search also drains the queue, so call this once per check.
        ShadowActivity.IntentForResult started = started(app, 9001);
        return started != null && started.intent.getComponent().getClassName().equals(SignInActivity.class.getName());
    }

    @Test
    public void cancellingTheFirstSignInStopsAutomaticSignInAndTheButtonAsksAgain() {
        AppDriver app = AppDriver.launch();
        // Refusing the first sign-in must be stored in the profile as a rejection, and the menu
        // must then offer the sign-in button in its place.
        app.answerSignIn(false);
        assertTrue(ProfileInfoSharedPreferences.getRejectSignIn());
        assertEquals(View.VISIBLE, signInButton(app).getVisibility());
        signInButton(app).performClick();
        app.frames(100);
        assertTrue(signInStarted(app));
        app.close();

        // Profile preferences outlive close(), so the second launch sees the stored rejection and
        // must stay a guest without starting sign-in by itself.
        AppDriver again = AppDriver.launch();
        assertFalse(signInStarted(again));
        assertTrue(again.shows("Misafir"));
    }

    @Test
    public void signingInShowsThePlayerAndTheMergedStats() {
        // Seeding the server before launch means the labels checked after sign-in come from the
        // server's numbers, not from the empty local profile.
        GameServer.get().submitScore(SCORES, 12000);
        GameServer.get().incrementEvent(WORDS_EVENT, 2);
        AppDriver app = AppDriver.launch();
        app.answerSignIn(true);
        assertTrue(app.shows("Oyuncu"));
        assertEquals("12000", label(app, "scoreCountLabel"));
        // The one score seeded on the leaderboard ranks first.
        assertEquals("1", label(app, "rankingCountLabel"));
        assertEquals("2", label(app, "unlockedWordCountLabel"));
        assertEquals(View.GONE, signInButton(app).getVisibility());
        assertTrue(((Actor) app.field("questsButton")).isVisible());
        assertTrue(((Image) app.field("badgeImage")).isVisible());
        assertEquals(3, app.game().questCount);

        // The profile photo arrives later than the sign-in, so the test waits for it; it is kept
        // as Base64 lines of an encoded image that Pixmap decodes, here 64 pixels wide.
        app.waitFor(() -> ProfileInfoSharedPreferences.getProfileImage() != null);
        byte[] photo = Base64Coder.decodeLines(ProfileInfoSharedPreferences.getProfileImage());
        Pixmap pixmap = new Pixmap(photo, 0, photo.length);
        assertEquals(64, pixmap.getWidth());
        // After a trip to the game screen and back, the menu must still hold a profileTexture
        // built from the stored photo.
        app.play();
        app.back();
        assertNotNull(app.field("profileTexture"));
    }

    @Test
    public void solvingWordsReportsScoresEventsAndAchievements() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Seeds wordCountOfDay as today's day-of-year, a dash and 4; the expected score below
        // depends on this seed.
        AppDriver.profile().edit().putString("wordCountOfDay", today + "-4").commit();
        AppDriver app = AppDriver.launch();
        app.answerSignIn(true);
        app.play();
        app.guess("ELMA");
        app.waitFor(() -> app.shows("Devam"));
        // Extra frames give the reports to GameServer time to land before they are read.
        app.frames(100);
        int remaining = app.field("remainingTime");
        // Word points shrink by a quarter point per elapsed second: with 58 seconds left, (560 -
        // 2) * 0.25 = 139.5, truncated to 139, plus 14 gives 153.
        long word = (int) ((560 - (60 - remaining)) * 0.25f) + 14;
        // The first solve adds the word points and fixed amounts of 10, 200, 40 and 20, so with 58
        // seconds left the profile holds 153 + 270 = 423.
        assertEquals(word + 10 + 200 + 40 + 20, ProfileInfoSharedPreferences.getProfileScore());
        // The score leaderboard must match the profile total and the words leaderboard must hold
        // 1, so both reports went out after this solve.
        assertEquals(ProfileInfoSharedPreferences.getProfileScore(), (long) GameServer.get().getBestScore(SCORES));
        assertEquals(1L, (long) GameServer.get().getBestScore(WORDS));
        Map<String, Long> events = GameServer.get().getEvents();
        assertEquals(1L, (long) events.get(WORDS_EVENT));
        for (int id = 16; id <= 18; id++) assertEquals(1L, (long) events.get(GamePlayServiceIds.IDS[id]));
        for (int id : new int[]{0, 1, 2, 6}) assertEquals(Achievement.STATE_UNLOCKED, achievement(id));
        // After one solve achievements 3 and 7 are only revealed and 4 stays hidden; the second
        // solve then unlocks 3 and reveals 4.
        assertEquals(Achievement.STATE_REVEALED, achievement(3));
        assertEquals(Achievement.STATE_REVEALED, achievement(7));
        assertEquals(Achievement.STATE_HIDDEN, achievement(4));

        long before = ProfileInfoSharedPreferences.getProfileScore();
        app.tap("Devam");
        app.frames(100);
        app.guess("KEDİ");
        app.waitFor(() -> app.shows("Devam"));
        app.frames(100);
        remaining = app.field("remainingTime");
        // The second solve's word points are recomputed from the new remaining time; of the fixed
        // amounts only 200 comes again.
        word = (int) ((560 - (60 - remaining)) * 0.25f) + 14;
        // The second quick solve also completes the quest over that event (unreadable reward: 8000).
        assertEquals(before + word + 200 + 8000, ProfileInfoSharedPreferences.getProfileScore());
        assertEquals(Achievement.STATE_UNLOCKED, achievement(3));
        assertEquals(Achievement.STATE_REVEALED, achievement(4));
    }

    @Test
    public void theGameScreensNeedASignInAndAReconnectRequiredResultLogsOut() {
        AppDriver app = AppDriver.launch();
        // As a guest, opening a game-services screen must start sign-in instead of the screen.
        app.answerSignIn(false);
        app.tap("Ba\u015far\u0131lar");
        app.frames(100);
        assertTrue(signInStarted(app));

        GameServer.get().signIn();
        // Any intent this tap starts stays queued, and the first search in the loop below drops it
        // while looking for 9002.
        app.tap("Ba\u015far\u0131lar");
        app.frames(100);
        String[][] screens = {{"S\u0131ralamalar", "9002", "SHOW_LEADERBOARDS"}, {"Ba\u015far\u0131lar", "9003", "SHOW_ACHIEVEMENTS"}};
        for (String[] screen : screens) {
            app.tap(screen[0]);
            ShadowActivity.IntentForResult started = started(app, Integer.parseInt(screen[1]));
            // Only the action suffix is compared, so the package prefix of the action is not
            // pinned.
            assertTrue(started.intent.getAction().endsWith(screen[2]));
        }
        app.tap((Actor) app.field("questsButton"));
        ShadowActivity.IntentForResult quests = started(app, 9004);
        // Returning RESULT_RECONNECT_REQUIRED for the quests request (9004) must log the player
        // out and bring back the guest menu and its sign-in button.
        shadowOf(app.activity).receiveResult(quests.intent, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
        app.frames(100);
        assertFalse(ProfileInfoSharedPreferences.isLogin());
        assertTrue(app.shows("Misafir"));
        assertEquals(View.VISIBLE, signInButton(app).getVisibility());
    }

    @Test
    public void aCompletedQuestIsClaimedAndPaysItsReward() {
        AppDriver app = AppDriver.launch();
        app.answerSignIn(true);
        long score = ProfileInfoSharedPreferences.getProfileScore();
        // Raising the words event by 3 completes a quest worth 500: within the next frames the app
        // adds it to the profile score, shows it in a toast and has one quest fewer.
        GameServer.get().incrementEvent(WORDS_EVENT, 3);
        app.frames(100);
        assertEquals(score + 500, ProfileInfoSharedPreferences.getProfileScore());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("500 puan"));
        assertEquals(2, app.game().questCount);

        // Raising this event by 2 completes another quest, so the score ends 500 + 8000 = 8500
        // above the starting value and one quest is left.
        GameServer.get().incrementEvent("CgkIxK-sobcSEAIQEw", 2);
        app.frames(100);
        assertEquals(score + 8500, ProfileInfoSharedPreferences.getProfileScore());
        assertEquals("Tebrikler, 8000 puan kazand\u0131n\u0131z!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.game().questCount);
    }

    @Test
    public void signedInButDisconnectedTheProfileCountsAndReconnects() {
        AppDriver app = AppDriver.launch();
        app.answerSignIn(true);
        app.play();
        // The server drops the session while the app still counts as signed in: the solve must go
        // to the profile score and word count, not to the local counters, and the following frames
        // must log out.
        GameServer.get().signOut();
        app.guess("ELMA");
        app.waitFor(() -> app.shows("Devam"));
        assertTrue(ProfileInfoSharedPreferences.getProfileScore() > 0);
        assertEquals(1, ProfileInfoSharedPreferences.getProfileUnLockedWordCount());
        assertEquals(0, ProfileInfoSharedPreferences.getProfileLocalScore());
        assertEquals(0, ProfileInfoSharedPreferences.getProfileLocalUnLockedWordCount());
        app.frames(100);
        assertFalse(ProfileInfoSharedPreferences.isLogin());
    }

    @Test
    public void theMergeKeepsTheHigherValueAndOneReportAddsAtMost30000() {
        GameServer.get().submitScore(SCORES, 12000);
        GameServer.get().incrementEvent(WORDS_EVENT, 2);
        // Local values 9000 and 1 are below the server's 12000 and 2, so the merge on sign-in must
        // keep the server's.
        AppDriver.profile().edit().putLong("score", 9000).putInt("unlockedWin", 1).commit();
        AppDriver app = AppDriver.launch();
        app.answerSignIn(true);
        assertEquals(12000, ProfileInfoSharedPreferences.getProfileScore());
        assertEquals(2, ProfileInfoSharedPreferences.getProfileUnLockedWordCount());

        // Now the profile is ahead: getPlayerStats must push 15000 and 4 up, and the words event
        // goes from 2 to 4, so it is raised by the difference, not by the full count.
        ProfileInfoSharedPreferences.setProfileScore(15000);
        ProfileInfoSharedPreferences.setProfileUnLockedWordCount(4);
        app.activity.getPlayerStats();
        app.frames(100);
        assertTrue(GameServer.get().getBestScore(SCORES) >= 15000L);
        assertEquals(4L, (long) GameServer.get().getBestScore(WORDS));
        assertEquals(4L, (long) GameServer.get().getEvents().get(WORDS_EVENT));

        long score = ProfileInfoSharedPreferences.getProfileScore();
        // A single report over 30000 is dropped and leaves the profile unchanged, while exactly
        // 30000 is still added.
        app.activity.reportScore(30001);
        assertEquals(score, ProfileInfoSharedPreferences.getProfileScore());
        app.activity.reportScore(30000);
        assertEquals(score + 30000, ProfileInfoSharedPreferences.getProfileScore());
    }
}
