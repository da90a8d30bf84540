/*
 * Robolectric tests of play itself, driven through AppDriver against the real screens. Each test
 * starts with the tutorial and level dialog marked seen. startAt writes an unlocked-word count
 * before launch so that play begins at a later word. The board is read through the screen's
 * letterLabels, one list of cell labels per row, which letters turns into a string with '_' for
 * each empty cell. Private fields such as liveIndex, remainingTime and the label styles are read
 * by reflection.
 */
package com.obrilio.wordland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.BufferUtils;
import com.obrilio.wordland.utils.PreferencesUtils;
import com.obrilio.wordland.utils.ProfileInfoSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Before
    public void seenTutorialAndLevelDialog() {
        AppDriver.profile().edit().putBoolean("isTutorialShown", true).putBoolean("isLevelDialogShown", true).commit();
    }

    private static void startAt(int unlockedWords) {
        AppDriver.profile().edit().putInt("localUnlockedWin", unlockedWords).commit();
    }

    /** The letter cells of a row of the board. */
    private static ArrayList<Label> row(AppDriver app, int index) {
        ArrayList<ArrayList<Label>> rows = app.field("letterLabels");
        return rows.get(index);
    }

    private static String letters(ArrayList<Label> row) {
        StringBuilder text = new StringBuilder();
        // A row that holds only its first letter reads "E___".
        for (Label label : row) text.append(label.getText().length() == 0 ? "_" : label.getText());
        return text.toString();
    }

    @Test
    public void firstPlayShowsTheTutorialThenTheGame() {
        // Clearing the profile undoes the @Before setup, so the first play opens the tutorial.
        AppDriver.profile().edit().clear().commit();
        AppDriver app = AppDriver.launch();
        app.tap("Oyna");
        assertTrue(app.screen() instanceof TutorialScreen);
        app.tap((Actor) app.field("buttonImg"));
        assertEquals(1, (int) app.field("pageIndex"));
        app.tap((Actor) app.field("buttonImg"));
        assertTrue(app.screen() instanceof WordLandGameScreen);
        app.frames(100);
        assertTrue(app.shows("Ba\u015fla"));
        // The first level's dialog announces 57 words and 59 seconds.
        assertTrue(app.shows("57 Kelime"));
        assertTrue(app.shows("59 Saniye S\u00fcre"));
    }

    @Test
    public void helpButtonOpensTheTutorialWhosePagesSwipeAndReturnsToTheMenu() {
        AppDriver app = AppDriver.launch();
        MenuScreen menu = (MenuScreen) app.screen();
        Button help = null;
        // The help button is the one with a single listener in the right half and bottom quarter
        // of the stage. A later match overwrites an earlier one.
        for (Actor actor : app.stage().getActors()) {
            if (actor instanceof Button && actor.getListeners().size == 1 && actor.getX() > app.stage().getWidth() / 2
                    && actor.getY() < app.stage().getHeight() / 4) help = (Button) actor;
        }
        // Native buffer bytes before the tutorial opens, compared again once the menu is back.
        long buffers = BufferUtils.getAllocatedBytesUnsafe();
        app.tap(help);
        assertTrue(app.screen() instanceof TutorialScreen);
        float width = app.stage().getWidth();
        // Dragging from 80% to 20% of the width pulls the next page in, and the pager settles on
        // page 1. The reverse drag returns to page 0.
        app.drag(width * 0.8f, width * 0.2f);
        assertEquals(1, (int) app.field("pageIndex"));
        app.drag(width * 0.2f, width * 0.8f);
        assertEquals(0, (int) app.field("pageIndex"));
        app.tap((Actor) app.field("buttonImg"));
        app.tap((Actor) app.field("buttonImg"));
        assertTrue(app.screen() == menu);
        // The tutorial's stage and the menu's previous one are freed.
        assertEquals(buffers, BufferUtils.getAllocatedBytesUnsafe());
    }

    @Test
    public void aRightGuessScoresAndUnlocksTheWord() {
        AppDriver app = AppDriver.launch();
        app.play();
        assertTrue(app.shows("Meyve"));
        assertEquals("E___", letters(row(app, 0)));
        app.type("ELX");
        // Sil removes the last typed letter, the X, so ELMA is the word that gets sent.
        app.tap("Sil");
        app.guess("MA");
        assertEquals("ELMA", letters(row(app, 0)));
        app.waitFor(() -> app.shows("Devam"));
        assertEquals(1, ProfileInfoSharedPreferences.getProfileLocalUnLockedWordCount());
        // ELMA is worth 14 star points before its time bonus, so any bonus lifts the score above
        // 14.
        assertTrue(ProfileInfoSharedPreferences.getProfileLocalScore() > 14);
        app.tap("Devam");
        app.frames(100);
        assertTrue(app.shows("Hayvan"));
        assertEquals("K___", letters(row(app, 0)));
    }

    @Test
    public void aWordOutsideTheDictionaryIsAMissWithAOneTimeToast() {
        AppDriver app = AppDriver.launch();
        app.play();
        app.type("EEEE");
        app.tap("Tamam");
        assertTrue(app.shows("   Kelime s\u00f6zl\u00fckte bulunmamaktad\u0131r."));
        // The unknown word leaves row 0 unchanged and records the one-time message as shown. Play
        // then moves on to row 1, prefilled with E.
        app.runFor(1600);
        assertEquals("E___", letters(row(app, 0)));
        assertTrue(ProfileInfoSharedPreferences.isErrorMessageShown());
        app.waitFor(() -> letters(row(app, 1)).equals("E___"));
        app.guess("EKİM");
        assertEquals("EKİM", letters(row(app, 1)));
        // EKİM is accepted and fills row 1 but still misses, so both tries count and liveIndex
        // reaches 2.
        assertEquals(2, (int) app.field("liveIndex"));
    }

    @Test
    public void fiveMissesShowTheFailureDialogAndRaiseTheTryCount() {
        AppDriver app = AppDriver.launch();
        app.play();
        for (int i = 0; i < 5; i++) {
            final int row = i;
            // Each guess first waits for its row to be prefilled with E, since that row appears
            // only some time after the previous miss.
            app.waitFor(() -> letters(row(app, row)).startsWith("E"));
            app.guess("EKİM");
        }
        app.waitFor(() -> app.shows("Tekrar Dene"));
        // The failure counts one try and unlocks nothing. Retrying starts again at row 0.
        assertEquals(1, ProfileInfoSharedPreferences.getTryCount());
        assertEquals(0, ProfileInfoSharedPreferences.getProfileLocalUnLockedWordCount());
        app.tap("Tekrar Dene");
        app.waitFor(() -> letters(row(app, 0)).equals("E___"));
    }

    @Test
    public void aRowTimesOutAsAMiss() throws Exception {
        AppDriver app = AppDriver.launch();
        app.play();
        java.lang.reflect.Field start = BaseGameScreen.class.getDeclaredField("startHandTime");
        start.setAccessible(true);
        // Moving the start time 61 seconds back puts the row past its time. The next frames then
        // show 0 and count a miss, leaving liveIndex at 1.
        start.set(app.screen(), System.currentTimeMillis() - 61000);
        app.frames(32);
        assertEquals("0", ((Label) app.field("timeLabel")).getText().toString());
        assertEquals(1, (int) app.field("liveIndex"));
    }

    @Test
    public void theHintFillsTheNextCellCostsNinePointsAndRunsOut() throws Exception {
        AppDriver.profile().edit().putInt("hintCount", 1).putLong("hint_milles", Long.MAX_VALUE).commit();
        AppDriver app = AppDriver.launch();
        app.play();
        Button hint = app.field("hintButton");
        app.tap(hint);
        // The hint reveals the next cell, L, uses up the only hint and disables the button.
        assertEquals("EL__", letters(row(app, 0)));
        assertEquals(0, ProfileInfoSharedPreferences.getHintCount());
        assertTrue(hint.isDisabled());
        app.guess("ELMA");
        app.waitFor(() -> app.shows("Devam"));
        int remaining = app.field("remainingTime");
        // The time bonus is (560 − seconds used) × 0.25, truncated, where seconds used = 60 −
        // remainingTime. With 55 seconds left: (560 − 5) × 0.25 = 138.75, truncated to 138, so the
        // score is 138 + 14 − 9 = 143 after the hint's cost.
        int timeBonus = (int) ((560 - (60 - remaining)) * 0.25f);
        assertEquals(timeBonus + 14 - 9, ProfileInfoSharedPreferences.getProfileLocalScore());
    }

    @Test
    public void freeHintsOnEverySeventhWordAndAfterSevenFailedTries() {
        startAt(3);
        AppDriver app = AppDriver.launch();
        int hints = ProfileInfoSharedPreferences.getHintCount();
        app.play();
        // Starting with three unlocked words earns one free hint when play starts, which enables
        // the button.
        assertEquals(hints + 1, ProfileInfoSharedPreferences.getHintCount());
        assertFalse(((Button) app.field("hintButton")).isDisabled());

        // Going back to the menu before changing the profile means the next play reads 12 unlocked
        // words and 7 tries, which earns a second hint.
        app.back();
        startAt(12);
        AppDriver.profile().edit().putInt("tryCount", 7).commit();
        app.play();
        assertEquals(hints + 2, ProfileInfoSharedPreferences.getHintCount());
    }

    @Test
    public void theMultiplierRowMultipliesTimeAndStarPoints() throws Exception {
        startAt(54);
        AppDriver app = AppDriver.launch();
        app.play();
        assertTrue(app.shows("x4"));
        app.guess("TOPLU");
        app.waitFor(() -> letters(row(app, 1)).startsWith("T"));
        app.guess("TERZİ");
        app.waitFor(() -> app.shows("Devam"));
        int remaining = app.field("remainingTime");
        // The missed first row adds a full 60 seconds used. With 50 seconds left: (560 − 70) ×
        // 0.25 = 122.5, truncated to 122, so TERZİ scores (122 + 21) × 4 = 572.
        int timeBonus = (int) ((560 - (60 + 60 - remaining)) * 0.25f);
        assertEquals((timeBonus + 21) * 4, ProfileInfoSharedPreferences.getProfileLocalScore());
    }

    @Test
    public void lettersAreColouredOnceForEachTimeTheyOccur() {
        startAt(7);
        AppDriver app = AppDriver.launch();
        app.play();
        app.guess("KEMER");
        ArrayList<Label> cells = row(app, 0);
        Label.LabelStyle right = app.field("letterRightPlaceLabelStyle");
        Label.LabelStyle wrongPlace = app.field("letterWrongPlaceLabelStyle");
        Label.LabelStyle wrong = app.field("letterWrongLabelStyle");
        // Each cell of KEMER gets exactly one of the three styles. The next row starts with E and
        // keeps the right-placed M and E.
        assertTrue(cells.get(0).getStyle() == wrongPlace);
        assertTrue(cells.get(1).getStyle() == wrong);
        assertTrue(cells.get(2).getStyle() == right);
        assertTrue(cells.get(3).getStyle() == right);
        assertTrue(cells.get(4).getStyle() == wrong);
        app.waitFor(() -> letters(row(app, 1)).equals("E_ME_"));
    }

    @Test
    public void theEnglishKeyboardTypesTurkishLettersOnLongPress() {
        startAt(21);
        AppDriver app = AppDriver.launch();
        // Keyboard type 0 is set after launch but before play, giving a layout that lacks the key
        // checked next.
        PreferencesUtils.setPreferredKeyboardType(0);
        app.play();
        assertFalse(app.shows("\u011e"));
        app.type("A");
        for (String key : new String[]{"S", "U", "I", "G", "C", "O"}) {
            // Holding a key for 600 ms is a long press, which types that key's Turkish variant;
            // the plain tap on A types A itself.
            app.touch(app.label(key), 600);
        }
        ArrayList<Label> typed = app.field("typedLabels");
        assertEquals("A", typed.get(0).getText().toString());
        assertEquals("\u015e", typed.get(1).getText().toString());
        assertEquals("\u00dc", typed.get(2).getText().toString());
        assertEquals("\u0130", typed.get(3).getText().toString());
        assertEquals("\u011e", typed.get(4).getText().toString());
        assertEquals("\u00c7", typed.get(5).getText().toString());
        assertEquals("\u00d6", typed.get(6).getText().toString());
    }

    @Test
    public void theVolumeIconTurnsSoundEffectsOffAndOn() {
        AppDriver app = AppDriver.launch();
        app.play();
        Actor volume = null;
        for (Actor actor : app.stage().getActors()) {
            // The volume icon is taken to be the stage's Image with one listener. A later match
            // overwrites an earlier one.
            if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Image && actor.getListeners().size == 1) volume = actor;
        }
        app.tap(volume);
        assertFalse(PreferencesUtils.getPreferredSoundEffect());
        app.tap(volume);
        assertTrue(PreferencesUtils.getPreferredSoundEffect());
    }

    @Test
    public void leavingMidHandCountsATryAndTheMenuShowsTheNewState() {
        AppDriver app = AppDriver.launch();
        app.play();
        app.guess("ELMA");
        app.waitFor(() -> app.shows("Devam"));
        app.tap("Devam");
        app.frames(100);
        // Going back after a solved word counts a try. The menu then shows the new score, one
        // unlocked word and the %1 progress label.
        app.back();
        assertTrue(app.screen() instanceof MenuScreen);
        assertEquals(1, ProfileInfoSharedPreferences.getTryCount());
        assertTrue(app.shows("" + ProfileInfoSharedPreferences.getProfileLocalScore()));
        assertEquals("1", ((Label) app.field("unlockedWordCountLabel")).getText().toString());
        assertTrue(app.shows("%1"));

        app.play();
        app.guess("KEDİ");
        app.waitFor(() -> app.shows("\u00c7\u0131k\u0131\u015f"));
        app.tap("\u00c7\u0131k\u0131\u015f");
        assertTrue(app.screen() instanceof MenuScreen);
        assertEquals("2", ((Label) app.field("unlockedWordCountLabel")).getText().toString());
    }

    @Test
    public void eachLevelStartsWithItsDialogAndTheLastWordEndsTheGame() {
        // Starting with 57 unlocked words finishes the first level, the count its dialog
        // announced. The menu therefore shows level 2 at %0, and play opens the next level's
        // dialog.
        startAt(57);
        AppDriver.profile().edit().putBoolean("isLevelDialogShown", false).commit();
        AppDriver app = AppDriver.launch();
        assertTrue(app.shows("Seviye 2"));
        assertTrue(app.shows("%0"));
        app.tap("Oyna");
        app.frames(100);
        assertTrue(app.shows("45 Kelime"));
        assertTrue(app.shows("1-4 Y\u0131ld\u0131zl\u0131 Kelimeler"));
        app.tap("Ba\u015fla");
        assertTrue(ProfileInfoSharedPreferences.isLevelDialogShown());
        assertTrue(app.shows("\u0130\u00e7ecek"));

        app.back();
        // With every word unlocked, play opens the congratulation dialog, and its exit leads back
        // to the menu.
        startAt(app.game().getWords().size());
        app.tap("Oyna");
        app.frames(100);
        assertTrue(app.shows("Tebrikler!"));
        app.tap("\u00c7\u0131k\u0131\u015f");
        assertTrue(app.screen() instanceof MenuScreen);
    }

    @Test
    public void theDailyWordCounterCountsWithinADayAndRestartsOnAnother() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // The daily counter is stored as day of year, a dash, then the count. A word solved on the
        // stored day raises 4 to 5.
        AppDriver.profile().edit().putString("wordCountOfDay", today + "-4").commit();
        AppDriver app = AppDriver.launch();
        app.play();
        app.guess("ELMA");
        app.waitFor(() -> app.shows("Devam"));
        assertEquals(today + "-5", ProfileInfoSharedPreferences.getWordCountOfDay());

        // Storing the next day's number, today % 365 + 1 (100 gives 101, 365 gives 1), makes the
        // stored day differ from today. The next solved word then restarts the count at today-1.
        ProfileInfoSharedPreferences.setWordCountOfDay((today % 365 + 1) + "-9");
        app.tap("Devam");
        app.frames(100);
        app.guess("KEDİ");
        app.waitFor(() -> app.shows("Devam"));
        assertEquals(today + "-1", ProfileInfoSharedPreferences.getWordCountOfDay());
    }

    @Test
    public void theStartCountAndTheGuestsUnlockedWordsSurviveARestart() {
        startAt(5);
        AppDriver.profile().edit().putInt("startCount", 2).commit();
        AppDriver first = AppDriver.launch();
        // Each launch adds one to the start count, 2 → 3 → 4, while the unlocked count survives
        // the close.
        assertEquals(3, ProfileInfoSharedPreferences.getStartCount());
        assertEquals(5, ProfileInfoSharedPreferences.getProfileLocalUnLockedWordCount());
        first.close();
        AppDriver app = AppDriver.launch();
        assertEquals(4, ProfileInfoSharedPreferences.getStartCount());
        assertEquals("5", ((Label) app.field("unlockedWordCountLabel")).getText().toString());
    }
}
