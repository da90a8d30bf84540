package com.obrilio.wordland;

/**
 * The game screen that the menu and the tutorial open; the whole game lives in BaseGameScreen.
 */
public class WordLandGameScreen extends BaseGameScreen {

    /**
     * Passes the game straight up; this subclass adds no state or behaviour of its own.
     */
    public WordLandGameScreen(WordLandGame wordLandGame) {
        super(wordLandGame);
    }
}
