/*
 * Launches the app fresh and checks the first menu: the guest texts in order, a free hint given
 * with a toast and a next-hint time about eight hours ahead, no second hint on relaunch, and Back
 * closing the app and unloading its assets.
 */
package com.obrilio.wordland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obrilio.wordland.utils.ProfileInfoSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String TOAST = "   Tebrikler, ipucu kazand\u0131n\u0131z.";

    @Test
    public void theAppStartsToTheMenuWithTheGuestAndAFreeHint() {
        AppDriver app = AppDriver.launch();
        assertTrue(app.screen() instanceof MenuScreen);
        List<String> expected = Arrays.asList("Misafir", "Seviye 1", "%0", "A\u00e7\u0131lan Kelime", "0", "Puan", "0",
                "S\u0131ralama", "-", "\u0130pucu", "1", "Oyna", "S\u0131ralamalar", "Ba\u015far\u0131lar", "Ayarlar");
        // Only the leading texts are compared, so texts after them do not fail the test.
        assertEquals(expected, app.texts().subList(0, expected.size()));
        app.waitFor(() -> app.shows(TOAST));
        long next = ProfileInfoSharedPreferences.getHintShownMilles() - System.currentTimeMillis();
        // 28,800,000 ms is eight hours; the 100-second window allows for the time spent since the
        // hint was given.
        assertTrue(next > 28700000L && next <= 28800000L);
        app.close();

        AppDriver again = AppDriver.launch();
        again.runFor(1500);
        assertFalse(again.shows(TOAST));
        // The hint count stays at 1, so the second launch gave nothing more.
        assertEquals(1, ProfileInfoSharedPreferences.getHintCount());
    }

    @Test
    public void backOnTheMenuClosesTheApp() {
        AppDriver app = AppDriver.launch();
        app.back();
        assertTrue(app.activity.isFinishing());
        app.close();
        assertFalse(app.game().manager.isLoaded("play_bg.png"));
    }
}
