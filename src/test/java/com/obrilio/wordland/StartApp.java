package com.obrilio.wordland;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way Android does, runs it until the menu is up and prints the screen that
 * shows and the texts on it. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // It asserts nothing and passes whatever the menu shows; the printout is its only result.
        AppDriver app = AppDriver.launch();
        System.out.println("Screen: " + app.screen().getClass().getSimpleName());
        for (String text : app.texts()) {
            System.out.println("  " + text);
        }
    }
}
