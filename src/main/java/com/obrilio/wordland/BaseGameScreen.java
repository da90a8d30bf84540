/*
 * Runs a word-guessing round on a libGDX stage: a keyword is picked from the player's
 * unlocked-word count, five rows of letter cells are built, and guesses are typed on an on-screen
 * keyboard into a row of typed cells. show() builds the fixed widgets through buildStaticLayout(),
 * then setGameLevel() picks the word and calls buildDynamicLayout(). Each submit or time-out goes
 * through startNewHand(), which colours the row and then scores a win, moves on via
 * putFoundLetters(), or ends the round. render() drives each row's countdown, and per-hand state
 * such as liveIndex, hopedWord and rightLetterIndexes is reset in setGameLevel().
 */
package com.obrilio.wordland;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.obrilio.wordland.constants.ScoreConstants;
import com.obrilio.wordland.model.Keyword;
import com.obrilio.wordland.model.Level;
import com.obrilio.wordland.model.Word;
import com.obrilio.wordland.utils.PreferencesUtils;
import com.obrilio.wordland.utils.ProfileInfoSharedPreferences;
import com.obrilio.wordland.utils.Utils;
import com.obrilio.wordland.views.LevelResultDialog;
import com.obrilio.wordland.views.ResultDialog;
import com.obrilio.wordland.views.Toast;
import com.obrilio.wordland.views.Tooltip;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Added to the input multiplexer after the stage, so keyDown here only sees key events the stage's
 * actors return unhandled.
 */
public abstract class BaseGameScreen extends InputAdapter implements Screen {

    /**
     * Set by onNextWordListener instead of starting the next level when an ad is on screen one
     * second after a result; nothing in this class reads it back except the public getter.
     */
    protected boolean isNeedInitializeGame;
    /**
     * Written from outside through setAdShowing(); onNextWordListener reads it one second after
     * closing a result on an ad-interval hand to choose between deferring and calling
     * setGameLevel() directly.
     */
    protected boolean isAdShowing;

    protected WordLandGame wordLandGame;
    protected float density;

    protected WidgetGroup inputButtonsGroup;
    private Skin skin;
    private Texture lineTexture;

    private Label categoryLabel;
    protected Label levelLabel;
    protected Label timeLabel;
    private Table typedLettersTable;
    private Table lettersTable;
    private Table starsTable;

    /**
     * Each sound is loaded on first use by its play method, from the asset manager when it is
     * already loaded there and otherwise from the internal file; the volume toggle and dispose()
     * stop clock, level, find-word, right-place and wrong-letter sounds.
     */
    protected Sound inputClickSound, newLevelSound, rightPlaceLetterSound, wrongLetterSound, clockSound, coinSound, hintSound, findWordSound, notFindWordSound;

    /* letter button styles */
    private Label.LabelStyle letterWrongLabelStyle;
    private Label.LabelStyle letterRightPlaceLabelStyle;
    private Label.LabelStyle letterWrongPlaceLabelStyle;
    private Label.LabelStyle letterSelectedLabelStyle;
    private Label.LabelStyle typedLetterLabelStyle;

    protected WordLandGame.SocialGameListener socialGameListener;

    /**
     * Width-based candidate for a letter cell's side; buildDynamicLayout compares it with
     * maxLetterButtonSize and keeps the smaller one.
     */
    float tempLetterButtonSize;
    /**
     * Height-based limit for a letter cell, leaving room for five rows above the keyboard, the
     * typed row and the top bar.
     */
    float maxLetterButtonSize;
    /**
     * True when the height limit won over the width candidate; it selects the tighter bottom
     * padding and the centring formula used for the letter grid.
     */
    private boolean isLetterButtonSizeOver = false;

    /* Letter button sizes */
    protected float letterButtonSize;
    protected float typedLetterButtonSize;
    protected float letterButtonsLeftMargin;
    protected float letterButtonsTopMargin;
    protected float letterBottomMargin;

    /* Variables for timer */
    private long startHandTime = 0;
    /**
     * True only while a row's countdown runs; render() touches the timer only then, submit and
     * time-out clear it before startNewHand, and dispose() counts a still-running hand as a failed
     * try.
     */
    private boolean isGameStarted = false;
    /**
     * Whole seconds left in the current row, rewritten by render() on each frame while the
     * countdown runs; scoring and resume() read the last value.
     */
    private int remainingTime;
    /**
     * Zero-based row of the guess in progress, from 0 to 4; a wrong guess increments it, and
     * reaching 5 ends the round as lost.
     */
    private int liveIndex = 0;
    /**
     * Last submitted guess, or an empty builder while a row is being typed; the dictionary check
     * may overwrite its letters with '-', and putFoundLetters reads it to reveal exact matches in
     * the next row.
     */
    private StringBuilder hopedWord = new StringBuilder("");

    /**
     * One empty-or-single-letter cell per keyword letter for the guess being typed; its size
     * defines when a guess is complete.
     */
    private ArrayList<Label> typedLabels = new ArrayList<>();
    /**
     * Five lists, one per row, each holding exactly one label per keyword letter; the optional
     * multiplier cell is added to the table but never to these lists, so index i always means
     * letter position i.
     */
    private ArrayList<ArrayList<Label>> letterLabels = new ArrayList<>();

    public boolean isNeedInitializeGame() {
        return isNeedInitializeGame;
    }

    public void setNeedInitializeGame(boolean needInitializeGame) {
        this.isNeedInitializeGame = needInitializeGame;
    }

    public boolean isAdShowing() {
        return isAdShowing;
    }

    public void setAdShowing(boolean adShowing) {
        isAdShowing = adShowing;
    }

    /**
     * Sizes are derived from the backbuffer size and the density held by the game object, so all
     * positions below are in pixels scaled by density.
     */
    public BaseGameScreen(WordLandGame wordLandGame) {

        if (wordLandGame.getGoogleAnalyticsListener() != null) {
            wordLandGame.getGoogleAnalyticsListener().sendScreen("Game Screen");
        }

        this.wordLandGame = wordLandGame;
        this.socialGameListener = wordLandGame.getSocialGameListener();

        Gdx.input.setCatchBackKey(true);

        gameHeight = Gdx.graphics.getHeight();
        gameWidth = Gdx.graphics.getWidth();
        density = wordLandGame.density;

        // Preferred keyboard type 0 selects the 26-key layout in rows of 10, 9 and 7; any other
        // value selects the 32-key layout in rows of 12, 11 and 9.
        isEnglishKeyboard = PreferencesUtils.getPreferredKeyboardType() == 0;
        // The widest row must fit across the screen with one density of gap per key; for a 1080
        // pixel width at density 3 this gives (1080 - 33) / 10 = 104.7 for 10 keys or (1080 - 39)
        // / 12 = 86.75 for 12 keys.
        this.inputButtonWidth = (gameWidth - (isEnglishKeyboard ? 11 : 13) * density) / (isEnglishKeyboard ? 10 : 12);
        // Height is always based on a ten-key width and scaled by 1.3, so both layouts get the
        // same key height; at width 1080 and density 3 it is (1080 - 99) / 10 × 1.3 ≈ 127.5.
        this.inputButtonHeight = ((gameWidth - 33 * density) / 10) * 1.3f;
        // The typed-letter row leaves 50 density of margin and fits 8 cells, or 10 on screens the
        // game marks as too wide; at width 1080 and density 3 a cell is (1080 - 150) / 8 = 116.25.
        if (!wordLandGame.isTooWidthScreen) {
            this.typedLetterButtonSize = (gameWidth - (5 * density * 10)) / 8;
        } else {
            this.typedLetterButtonSize = (gameWidth - (5 * density * 10)) / 10;
        }

        stage = new Stage();
        // The stage is first, so touches on widgets are consumed there; this class receives the
        // events the stage leaves, which is how the back key reaches keyDown.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);

        Texture bgTexture;
        // Uses the asset manager's copy when it has finished loading this file and otherwise
        // creates a separate Texture from the file; the same pattern is used for every image
        // below.
        if (wordLandGame.manager.isLoaded("game_page_bg.png")) {
            bgTexture = wordLandGame.manager.get("game_page_bg.png", Texture.class);
        } else {
            bgTexture = new Texture("game_page_bg.png");
        }

        Image bgImage = new Image(bgTexture);
        bgImage.setFillParent(true);
        stage.addActor(bgImage);
        bgImage.setSize(gameWidth, gameHeight);

        inputButtonsGroup = new WidgetGroup();
        inputButtonsGroup.setFillParent(true);
        stage.addActor(inputButtonsGroup);
        // childrenOnly lets touches reach the keys and labels inside the full-screen group while
        // the group itself never takes a touch.
        inputButtonsGroup.setTouchable(Touchable.childrenOnly);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back returns to the menu and then disposes this screen, which stops sounds, frees the
        // stage and counts an unfinished hand as a failed try.
        if (keycode == Input.Keys.BACK) {
            wordLandGame.setScreen(wordLandGame.getMenuScreen());
            dispose();
            System.gc();
        }

        // Returns false even after handling back, so the key is reported as unhandled to the
        // multiplexer.
        return false;
    }

    /**
     * Runs when the result dialog's next action is taken; it first plays at most one of the hint
     * ad or the rewarded ad, in that order of priority, clearing the flag it used, and then starts
     * the next word.
     */
    private ResultDialog.OnNextWordListener onNextWordListener = new ResultDialog.OnNextWordListener() {

        @Override
        public void onNext() {

            if (canShowHintAd) {
                canShowHintAd = false;
                if (wordLandGame.getAdListener() != null) {
                    wordLandGame.getAdListener().showHintAd();
                }
            } else if (canShowVideoAd) {
                canShowVideoAd = false;
                // Pushes the earliest time for another rewarded ad eight hours ahead; setGameLevel
                // and both result flows compare it with the current time before loading or
                // offering that ad.
                wordLandGame.getProfileStatsListener().setVideoAdShownMilles(System.currentTimeMillis() + EIGHT_HOURS);
                if (wordLandGame.getAdListener() != null) {
                    wordLandGame.getAdListener().showAwardAd();
                }
            }

            // On hands that are a multiple of the ad interval the result flow may have called
            // showAds(), so the next word waits one second and is deferred through
            // setNeedInitializeGame when isAdShowing is set by then.
            if (wordLandGame.playedHandCount % ProfileInfoSharedPreferences.getAdShowHandCount() == 0) {
                Timer.schedule(new Timer.Task() {

                    @Override
                    public void run() {

                        if (isAdShowing) {
                            setNeedInitializeGame(true);
                        } else {
                            setGameLevel();
                        }
                    }
                }, 1);
            } else {
                setGameLevel();
            }
        }
    };

    /**
     * keyword is the current word and its category; level holds the seconds per row, level number
     * and other data of the level that gameIndex falls into.
     */
    private Keyword keyword;
    private Level level;

    /**
     * Position of the current word in getWords(), equal to the number of words the player has
     * unlocked so far.
     */
    private int gameIndex;

    protected float gameHeight, gameWidth;
    protected float inputButtonWidth, inputButtonHeight;
    protected Stage stage;
    /**
     * Enabled or disabled by setHintButtonVisibility(), which also attaches its only click
     * listener.
     */
    private Button hintButton;
    /**
     * Set once a hint is spent in the current hand; a win then adds
     * ScoreConstants.HINT_NEGATIVE_POINT to the score.
     */
    private boolean isHintUsed = false;
    /**
     * Set by the result flows when a rewarded ad is loaded and allowed, passed to ResultDialog,
     * and consumed in onNextWordListener.
     */
    private boolean canShowVideoAd = false;
    /**
     * Set by the result flows when a hint ad is loaded and the hint rules allow it; it takes
     * priority over the rewarded ad in onNextWordListener.
     */
    private boolean canShowHintAd = false;

    /**
     * Lets show() start the first level only once while buildStaticLayout() still runs on every
     * show().
     */
    private boolean isGameLevelSetted = false;
    /**
     * Eight hours in milliseconds: 8 × 60 × 60 × 1000 = 28,800,000.
     */
    public static final long EIGHT_HOURS = 28800000L;

    public float getDensity() {
        return density;
    }

    public float getGameHeight() {
        return gameHeight;
    }

    public float getGameWidth() {
        return gameWidth;
    }

    public WordLandGame getWordLandGame() {
        return wordLandGame;
    }

    /**
     * After one second, configures and shows four tooltips in turn on one Tooltip: the rules
     * (guess words from their given first letters, five guesses in total), what green and yellow
     * cells mean, and how to pick a keyboard and long-press for Turkish letters.
     */
    private void startTutorial() {

        Timer.schedule(new Timer.Task() {

            @Override
            public void run() {

                Tooltip tooltip = new Tooltip(wordLandGame, stage);
                tooltip.setTooltip("Tüm kelimeleri bulmaya hazır mısınız? Oyunda baş harfleri verilen kelimeleri tahmin etmeye çalışacaksınız. Toplamda 5 tahmin hakkınız bulunmaktadır.",
                        Tooltip.ToolTipColor.ORANGE,
                        Tooltip.ToolTipSize.HUGE,
                        5f);

                tooltip.show(20f, 450f);

                tooltip.setTooltip("Yeşil; harfin yerinin doğru olduğunu ifade eder!",
                        Tooltip.ToolTipColor.GREEN,
                        Tooltip.ToolTipSize.NORMAL,
                        3f);
                tooltip.show(10f * density, gameHeight - 220f * density);

                tooltip.setTooltip("Sarı; harf kelime içinde mevcut ama yeri yanlış!",
                        Tooltip.ToolTipColor.YELLOW,
                        Tooltip.ToolTipSize.NORMAL,
                        3f);
                tooltip.show(gameWidth - 240f * density, gameHeight - 320f * density);

                tooltip.setTooltip("Klavyenizi oyun ayarlarından siz seçin. İngilizce klavyede türkçe karakter için tuşlara basılı tutmanız yeterli!",
                        Tooltip.ToolTipColor.RED,
                        Tooltip.ToolTipSize.BIG,
                        3f);
                tooltip.show(120f * density, 20f * density);
            }
        }, 1);
    }

    /**
     * Row (1, 2 or 3) that carries a score multiplier of 5 - multiplexerIndex, or -1 for none;
     * since liveIndex is never negative, -1 can never match the winning row.
     */
    private int multiplexerIndex = -1;

    /**
     * Starts the next word: resets per-hand state, derives gameIndex, then either shows the level
     * intro dialog, builds the rows and starts the first countdown, or shows the final dialog when
     * no words remain.
     */
    public void setGameLevel() {


        // Every exception in the setup is caught and dropped by the outer catch, so a failure
        // part-way leaves the screen in whatever state it reached.
        try {
            System.gc();
            // Cleared before the multiplier rules below, so a word only gets a multiplier row when
            // those rules pick one for it.
            multiplexerIndex = -1;
            // Counted at the start of every level setup, including each re-entry from the level
            // dialog; the ad checks below use this count modulo the ad interval.
            wordLandGame.playedHandCount++;
            liveIndex = 0;

            hopedWord = new StringBuilder("");
            isHintUsed = false;

            // Exact-position matches are remembered across rows only within one word, so they
            // start empty for each new word.
            rightLetterIndexes.clear();

            // A logged-in profile takes its unlocked count from shared preferences; otherwise the
            // local count from the profile stats listener is used.
            if (ProfileInfoSharedPreferences.isLogin()) {
                gameIndex = ProfileInfoSharedPreferences.getProfileUnLockedWordCount();
            } else {
                gameIndex = wordLandGame.getProfileStatsListener().getProfileLocalUnLockedWordCount();
            }

            // When the unlocked count has reached the size of the word list there is no word left,
            // and the else branch shows the final dialog.
            if (gameIndex < wordLandGame.getWords().size()) {
                keyword = wordLandGame.getWords().get(gameIndex);
                // MenuScreen.getLevel returns a 1-based level number, hence the - 1 to index the
                // level list.
                level = wordLandGame.getLevels().get(MenuScreen.getLevel(gameIndex) - 1);

                // After seven failed tries on the same word, a word longer than five letters
                // grants one extra hint, enables hint use and shows a toast saying a new hint was
                // earned.
                if (wordLandGame.getProfileStatsListener().getTryCount() == 7) {

                    if (keyword.word.length() > 5) {

                        wordLandGame.getProfileStatsListener().setCanUseHint(true);
                        int hintCount = wordLandGame.getProfileStatsListener().getHintCount();
                        hintCount += 1;
                        wordLandGame.getProfileStatsListener().setHintCount(hintCount);

                        Toast toast = new Toast(wordLandGame, stage);
                        toast.setToast("Yeni bir ipucu kazandınız.", Toast.Style.INFO);
                        toast.show();

                        setHintButtonVisibility();
                    }
                }

                // Only a fresh word (no failed tries) past index 50 can get a multiplier row; for
                // example index 54 (54 % 9 = 0) puts x4 on row 1, 57 gives x3 on row 2, 60 gives
                // x2 on row 3, and 55 gets none.
                if (wordLandGame.getProfileStatsListener().getTryCount() == 0 && gameIndex > 50) {
                    if (gameIndex % 9 == 0) {
                        multiplexerIndex = 1;
                    } else if (gameIndex % 9 == 3) {
                        multiplexerIndex = 2;
                    } else if (gameIndex % 9 == 6) {
                        multiplexerIndex = 3;
                    }
                }

                // The first word of a level (progress percent 0) shows the level intro dialog
                // once; its start action marks it shown and calls setGameLevel again, which then
                // takes the else branch.
                if (MenuScreen.getLevelPercent(gameIndex) == 0 && !wordLandGame.getProfileStatsListener().isLevelDialogShown()) {

                    // The level-up sound is skipped for level 1, so it only plays when a new level
                    // beyond the first begins.
                    if (MenuScreen.getLevel(gameIndex) > 1) {
                        playNewLevelSound();
                    }

                    try {
                        LevelResultDialog.build(BaseGameScreen.this,
                                false,
                                level.seconds - 1,
                                level.count,
                                level.stars,
                                new LevelResultDialog.OnStartListener() {
                                    @Override
                                    public void onNext() {

                                        wordLandGame.getProfileStatsListener().setIsLevelDialogShown(true);
                                        setGameLevel();
                                    }
                                }).show(stage);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                } else {

                    // Three seconds later, preloads ads for this word so they are ready when the
                    // result dialog decides what to offer; the log lines record the hint state
                    // that drives the choice.
                    Timer.schedule(new Timer.Task() {

                        @Override
                        public void run() {

                            Gdx.app.error("canShowHint", "" + wordLandGame.getProfileStatsListener().canUseHint());
                            Gdx.app.error("hintCount", "" + wordLandGame.getProfileStatsListener().getHintCount());
                            Gdx.app.error("tryCount", "" + wordLandGame.getProfileStatsListener().getTryCount());

                            // The rewarded ad is chosen when the hint is locked but hints remain,
                            // or when the try count is even; otherwise a hint ad is loaded. The
                            // rewarded ad additionally needs its eight-hour wait to have passed
                            // and an ad-interval hand.
                            if ((!wordLandGame.getProfileStatsListener().canUseHint() && wordLandGame.getProfileStatsListener().getHintCount() != 0) || (wordLandGame.getProfileStatsListener().getTryCount() + 1) % 2 != 0) {

                                if (wordLandGame.getProfileStatsListener().getVideoAdShownMilles() < System.currentTimeMillis()) {
                                    if (wordLandGame.playedHandCount % ProfileInfoSharedPreferences.getAdShowHandCount() == 0) {
                                        if (wordLandGame.getAdListener() != null) {
                                            wordLandGame.getAdListener().loadAwardAd();
                                        }
                                    }
                                }
                            } else {

                                Gdx.app.error("loadingHintAd", "true");
                                if (wordLandGame.getAdListener() != null) {
                                    wordLandGame.getAdListener().loadHintAd();
                                }
                            }

                            // Regular ads are preloaded only on hands that are a multiple of
                            // ProfileInfoSharedPreferences.getAdShowHandCount().
                            if (wordLandGame.playedHandCount % ProfileInfoSharedPreferences.getAdShowHandCount() == 0) {

                                if (wordLandGame.getAdListener() != null) {
                                    wordLandGame.getAdListener().loadAds();
                                }
                            }
                        }
                    }, 3);

                    // A fresh word whose index leaves remainder 3 when divided by 7 (for example
                    // 10, 17 or 24) grants a bonus hint before the layout is built.
                    if (gameIndex % 7 == 3 && wordLandGame.getProfileStatsListener().getTryCount() == 0) {
                        addNewHint();
                    }

                    // The layout has to exist first because putFoundLetters reads letterLabels for
                    // row 0 and starts the countdown that render() drives.
                    buildDynamicLayout();
                    putFoundLetters();
                }
            } else {

                // All words are unlocked, so the final dialog returns to the menu and disposes
                // this screen.
                playNewLevelSound();

                LevelResultDialog.build(BaseGameScreen.this,
                        true,
                        0,
                        0,
                        null,
                        new LevelResultDialog.OnStartListener() {
                            @Override
                            public void onNext() {

                                wordLandGame.setScreen(wordLandGame.getMenuScreen());
                                dispose();
                                System.gc();
                            }
                        }).show(stage);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds one hint to the stored count, shows a toast saying a hint was earned, and refreshes the
     * hint button so it becomes usable when the hint rules allow.
     */
    public void addNewHint() {
        int hintCount = wordLandGame.getProfileStatsListener().getHintCount();
        hintCount += 1;
        wordLandGame.getProfileStatsListener().setHintCount(hintCount);

        Toast toast = new Toast(wordLandGame, stage);
        toast.setToast("Tebrikler, ipucu kazandınız.", Toast.Style.INFO);
        toast.show();

        setHintButtonVisibility();
    }

    /**
     * Starts the countdown for the current row; render() only counts down after isGameStarted is
     * set here.
     */
    private void startTimer() {
        // Nothing is submitted yet in the new row, so a time-out sends the first letter.
        hopedWord = new StringBuilder("");
        startHandTime = System.currentTimeMillis();
        isGameStarted = true;

        // Shows the full time at once so the label does not keep the previous row's value until
        // the next frame.
        timeLabel.setText("" + level.seconds);
    }

    /**
     * Stops the countdown and the ticking clock and returns every typed cell to the plain style;
     * it runs when a word is found or the last row fails.
     */
    private void finishGame() {

        hopedWord = new StringBuilder("");
        if (clockSound != null) clockSound.stop();

        isGameStarted = false;

        for (int i = 0; i < typedLabels.size(); i++) {
            typedLabels.get(i).setStyle(typedLetterLabelStyle);
        }
    }

    /**
     * Processes a submitted or timed-out guess: clears the typed row, colours the current letter
     * row, then either scores a found word, moves to the next row, or ends the word after the
     * fifth miss.
     */
    private void startNewHand(String word) {
        int i;
        for (i = 0; i < typedLabels.size(); i++) {
            typedLabels.get(i).setStyle(typedLetterLabelStyle);
        }

        // Stopping the tick and clearing its flag here lets the next row's countdown play the
        // clock again at five seconds.
        isClockPlaying = false;
        if (clockSound != null) clockSound.stop();

        for (i = 0; i < typedLabels.size(); i++) {
            typedLabels.get(i).setText("");
        }

        // liveIndex is at most 4 here during play; the guess is stored before colouring because
        // changeStyleFoundLetters both reads and rewrites hopedWord.
        if (liveIndex < 5) {
            hopedWord = new StringBuilder(word);
            changeStyleFoundLetters();
            // Runs after the dictionary check, which only rewrites guesses that differ from the
            // keyword, so an exact guess still compares equal here.
            if (checkWordIsRight()) {

                // Counts full rows already used plus the time spent in this row; with 60 seconds
                // per row, a win in row 2 (liveIndex 2) with 40 seconds left gives 2 × 60 + 20 =
                // 140.
                int usedTime = (liveIndex * level.seconds) + (level.seconds - remainingTime);

                // Each earlier failed attempt on the same word adds five full rows of time; with
                // one earlier try the 140 above becomes 140 + 300 = 440.
                usedTime += wordLandGame.getProfileStatsListener().getTryCount() * (5 * level.seconds);

                int timeBonus;
                // The bonus shrinks linearly with used time and is zero at or beyond
                // ScoreConstants.MAX_TIME_SECONDS, so it is never negative.
                if (usedTime < ScoreConstants.MAX_TIME_SECONDS) {
                    timeBonus = (int) ((ScoreConstants.MAX_TIME_SECONDS - usedTime) * ScoreConstants.TIME_MULTIPLEXER);
                } else {
                    timeBonus = 0;
                }

                int hintNegativePoint;
                if (isHintUsed) {
                    hintNegativePoint = ScoreConstants.HINT_NEGATIVE_POINT;
                } else {
                    hintNegativePoint = 0;
                }

                boolean foundAtMultiplexer;
                // The multiplier only applies when the word is found in the marked row itself, not
                // in rows before or after it.
                if (liveIndex == multiplexerIndex) {
                    foundAtMultiplexer = true;
                } else {
                    foundAtMultiplexer = false;
                }

                // Row 1 gives x4, row 2 x3 and row 3 x2; with no marked row the value is unused
                // because foundAtMultiplexer is false.
                int multiplexer = 5 - multiplexerIndex;

                // Stops the timer before scoring and the delayed dialog, so render() cannot fire a
                // time-out for a word already found.
                finishGame();
                // Daily counts, events, achievements and score are only reported when a social
                // listener exists; the profile resets below run either way.
                if (wordLandGame.getSocialGameListener() != null) {
                    Calendar cal = Calendar.getInstance();
                    int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
                    // The daily count is stored as "dayOfYear-count"; on day 123 a stored "123-4"
                    // becomes "123-5" and reports the five-a-day achievement, while "122-9" or an
                    // empty or malformed value restarts at "123-1".
                    String wordCountsOfDay = wordLandGame.getProfileStatsListener().getWordCountOfDay();

                    if (wordCountsOfDay != null && !wordCountsOfDay.equals("") && wordCountsOfDay.contains("-")) {
                        try {
                            int day = Integer.parseInt(wordCountsOfDay.split("-")[0]);
                            int count = Integer.parseInt(wordCountsOfDay.split("-")[1]);

                            if (day == dayOfYear) {
                                count += 1;

                                wordLandGame.getProfileStatsListener().setWordCountOfDay(dayOfYear + "-" + count);
                                if (count == 5) {
                                    wordLandGame.getSocialGameListener().reportAchievement(6,
                                            7,
                                            ScoreConstants.BUGUN_BENIM_GUNUM);
                                }

                                if (count == 10) {
                                    wordLandGame.getSocialGameListener().reportAchievement(7,
                                            8,
                                            ScoreConstants.BUGUN_BENIM_GUNUM2);
                                }

                                if (count == 20) {
                                    wordLandGame.getSocialGameListener().reportAchievement(8,
                                            9,
                                            ScoreConstants.BUGUN_BENIM_GUNUM3);
                                }

                                if (count == 50) {
                                    wordLandGame.getSocialGameListener().reportAchievement(9,
                                            10,
                                            ScoreConstants.BUGUN_BENIM_GUNUM4);
                                }
                            } else {

                                wordLandGame.getProfileStatsListener().setWordCountOfDay(dayOfYear + "-" + 1);
                            }
                        } catch (Exception e) {
                        }
                    } else {

                        wordLandGame.getProfileStatsListener().setWordCountOfDay(dayOfYear + "-" + 1);
                    }

                    // These thresholds are cumulative: a first-try win in row 1 (liveIndex 1)
                    // increments events 18, 17 and 16, a win in row 4 only event 16.
                    if (liveIndex < 3 && wordLandGame.getProfileStatsListener().getTryCount() == 0) {
                        wordLandGame.getSocialGameListener().incrementEvent(18);
                    }

                    if (liveIndex < 4 && wordLandGame.getProfileStatsListener().getTryCount() == 0) {
                        wordLandGame.getSocialGameListener().incrementEvent(17);
                    }

                    if (liveIndex < 5 && wordLandGame.getProfileStatsListener().getTryCount() == 0) {
                        wordLandGame.getSocialGameListener().incrementEvent(16);
                    }

                    // Achievement thresholds are also cumulative and require no earlier failed
                    // tries; a usedTime of 35 reports the 40, 60 and 100 second achievements but
                    // not the 20 second one.
                    if (usedTime <= 20 && wordLandGame.getProfileStatsListener().getTryCount() == 0) {
                        wordLandGame.getSocialGameListener().reportAchievement(5, ScoreConstants.EN_HIZLISI_BENIM4);
                    }

                    if (usedTime <= 40 && wordLandGame.getProfileStatsListener().getTryCount() == 0) {
                        wordLandGame.getSocialGameListener().reportAchievement(4,
                                5,
                                ScoreConstants.EN_HIZLISI_BENIM3);
                    }

                    if (usedTime <= 60 && wordLandGame.getProfileStatsListener().getTryCount() == 0) {
                        wordLandGame.getSocialGameListener().reportAchievement(3,
                                4,
                                ScoreConstants.EN_HIZLISI_BENIM2);
                    }

                    if (usedTime <= 100 && wordLandGame.getProfileStatsListener().getTryCount() == 0) {
                        wordLandGame.getSocialGameListener().reportAchievement(2,
                                3,
                                ScoreConstants.EN_HIZLISI_BENIM);
                    }

                    if (wordLandGame.getProfileStatsListener().getTryCount() == 0) {
                        wordLandGame.getSocialGameListener().reportAchievement(1, ScoreConstants.HEAD_SHOT);
                    }

                    // Reported on every found word, whatever the try count or time.
                    wordLandGame.getSocialGameListener().reportAchievement(0, ScoreConstants.WELCOME_TO_WORDLAND);

                    // The star points and time bonus are multiplied together when the word was
                    // found in the marked row; the hint value is added after the multiplier, so it
                    // is never scaled.
                    int totalPoint = timeBonus + getWordStarPoint();
                    if (foundAtMultiplexer) {
                        totalPoint *= multiplexer;
                    }

                    totalPoint += hintNegativePoint;

                    wordLandGame.getSocialGameListener().reportScore(totalPoint);
                    wordLandGame.getSocialGameListener().reportUnlockedWord();
                }

                // A found word clears the failure count, re-enables hint use and lets the next
                // level's intro dialog show again.
                wordLandGame.getProfileStatsListener().setTryCount(0);
                wordLandGame.getProfileStatsListener().setCanUseHint(true);
                wordLandGame.getProfileStatsListener().setIsLevelDialogShown(false);

                // Copied into final locals because the anonymous Runnable below can only capture
                // effectively final values.
                final int timeBonusValue = timeBonus;
                final int hintPenaltyValue = hintNegativePoint;

                // The delay of 0.35 s per letter outlasts the row colouring, which starts one cell
                // every 0.3 s; for five letters the last cell changes at 1.2 s and the dialog
                // appears at 1.75 s.
                stage.addAction(Actions.sequence(
                        Actions.delay(keyword.word.length() * 0.35f),
                        Actions.run(new Runnable() {

                            @Override
                            public void run() {

                                // On ad-interval hands a regular ad is shown one second after the
                                // dialog, but only when neither a hint ad nor a rewarded ad is
                                // being offered.
                                if (wordLandGame.playedHandCount % ProfileInfoSharedPreferences.getAdShowHandCount() == 0) {
                                    Timer.schedule(new Timer.Task() {

                                        @Override
                                        public void run() {
                                            try {
                                                if (wordLandGame.getAdListener() != null && !canShowVideoAd && !canShowHintAd) {
                                                    wordLandGame.getAdListener().showAds();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }, 1);
                                }

                                try {
                                    // After a win a hint ad is offered when the player has no
                                    // hints, the try count is a multiple of 3 and the ad is
                                    // loaded; otherwise a loaded rewarded ad is offered once its
                                    // eight-hour wait has passed on an ad-interval hand.
                                    if (wordLandGame.getProfileStatsListener().getHintCount() == 0 && wordLandGame.getProfileStatsListener().getTryCount() % 3 == 0 && wordLandGame.getAdListener().isHintAdLoaded()) {
                                        canShowHintAd = true;
                                    } else if (wordLandGame.getProfileStatsListener().getVideoAdShownMilles() < System.currentTimeMillis()) {
                                        if (wordLandGame.playedHandCount % ProfileInfoSharedPreferences.getAdShowHandCount() == 0 && wordLandGame.getAdListener().isAwardAdLoaded()) {
                                            canShowVideoAd = true;
                                        }
                                    }

                                    Gdx.app.error("canShowVideoAd", canShowVideoAd + "");

                                    // The multiplier arguments repeat the scoring rule: liveIndex
                                    // == multiplexerIndex says whether the row bonus applied and 5
                                    // - multiplexerIndex gives its factor.
                                    Dialog dialog = ResultDialog.build(BaseGameScreen.this,
                                            keyword,
                                            true,
                                            getWordStarPoint(),
                                            timeBonusValue,
                                            hintPenaltyValue,
                                            canShowVideoAd,
                                            canShowHintAd,
                                            liveIndex == multiplexerIndex,
                                            5 - multiplexerIndex,
                                            onNextWordListener);

                                    dialog.show(stage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                playFindWordSound();
                            }
                        })));
            } else {
                // A wrong guess moves to the next row; putFoundLetters fills that row with the
                // known letters and restarts the countdown.
                liveIndex++;
                if (liveIndex < 5) {
                    putFoundLetters();
                } else {

                    // All five rows failed: the timer stops and the failure count grows by one,
                    // which raises later usedTime penalties and feeds the hint and ad rules.
                    finishGame();

                    int tryCount = wordLandGame.getProfileStatsListener().getTryCount();
                    tryCount += 1;
                    wordLandGame.getProfileStatsListener().setTryCount(tryCount);

                    stage.addAction(Actions.sequence(
                            Actions.delay(keyword.word.length() * 0.35f),
                            Actions.run(new Runnable() {

                                @Override
                                public void run() {

                                    if (wordLandGame.playedHandCount % ProfileInfoSharedPreferences.getAdShowHandCount() == 0) {
                                        Timer.schedule(new Timer.Task() {

                                            @Override
                                            public void run() {
                                                try {
                                                    if (wordLandGame.getAdListener() != null && !canShowVideoAd && !canShowHintAd) {
                                                        wordLandGame.getAdListener().showAds();
                                                    }
                                                } catch (Exception e) {
                                                }

                                            }
                                        }, 1);
                                    }

                                    try {

                                        Gdx.app.error("canShowHint", "" + wordLandGame.getProfileStatsListener().canUseHint());
                                        Gdx.app.error("hintCount", "" + wordLandGame.getProfileStatsListener().getHintCount());
                                        Gdx.app.error("tryCount", "" + wordLandGame.getProfileStatsListener().getTryCount());

                                        // After a loss a hint ad is offered when hints may be
                                        // used, the updated try count is even and the ad is
                                        // loaded; otherwise the same rewarded-ad rule as after a
                                        // win applies.
                                        if (wordLandGame.getProfileStatsListener().canUseHint() && (wordLandGame.getProfileStatsListener().getTryCount()) % 2 == 0 && wordLandGame.getAdListener().isHintAdLoaded()) {
                                            canShowHintAd = true;
                                        } else if (wordLandGame.getProfileStatsListener().getVideoAdShownMilles() < System.currentTimeMillis()) {
                                            if (wordLandGame.playedHandCount % ProfileInfoSharedPreferences.getAdShowHandCount() == 0 && wordLandGame.getAdListener().isAwardAdLoaded()) {
                                                canShowVideoAd = true;
                                            }
                                        }

                                        Gdx.app.error("canShowVideoAd", canShowVideoAd + "");
                                        Gdx.app.error("canShowHintAd", canShowHintAd + "");

                                        // A lost word has no points, no bonus, no penalty and no
                                        // multiplier, so those arguments are fixed at zero or
                                        // false.
                                        Dialog dialog = ResultDialog.build(BaseGameScreen.this,
                                                keyword,
                                                false,
                                                0,
                                                0,
                                                0,
                                                canShowVideoAd,
                                                canShowHintAd,
                                                false,
                                                0,
                                                onNextWordListener);

                                        dialog.show(stage);
                                    } catch (Exception e1) {
                                    }

                                    playNotFindWordSound();
                                }
                            })));
                }
            }
        }
    }

    /**
     * Maps the keyword's star rating to its base points; ratings 2 to 5 get their own constant and
     * any other value, including 1, gets the one-star points.
     */
    private int getWordStarPoint() {

        int point = ScoreConstants.ONE_STAR_WORD_POINT;

        switch (keyword.star) {
            case 2:
                point = ScoreConstants.TWO_STAR_WORD_POINT;
                break;
            case 3:
                point = ScoreConstants.THREE_STAR_WORD_POINT;
                break;
            case 4:
                point = ScoreConstants.FOUR_STAR_WORD_POINT;
                break;
            case 5:
                point = ScoreConstants.FIVE_STAR_WORD_POINT;
                break;
        }

        return point;
    }

    /**
     * Builds the widgets that do not depend on the word: skin styles, keyboard, enter and delete
     * keys, top bar, time and level badges, divider line, hint, home and volume buttons, and empty
     * tables that buildDynamicLayout fills.
     */
    public void buildStaticLayout() {

        skin = new Skin();

        // The "default" label style registered here is what new Label("", skin) picks up for the
        // small label placed at the lower-left corner.
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.fontColor = new Color(0xffffffff);
        labelStyle.font = Utils.getHelveticaRegularFont(wordLandGame);
        skin.add("default", labelStyle);

        fpsLabel = new Label("", skin);
        fpsLabel.setFontScale(0.7f);
        stage.addActor(fpsLabel);

        fpsLabel.setPosition(20, 20);

        Texture inputButtonTexture;
        if (wordLandGame.manager.isLoaded("input_bg.png")) {
            inputButtonTexture = wordLandGame.manager.get("input_bg.png", Texture.class);
        } else {
            inputButtonTexture = new Texture("input_bg.png");
        }

        Texture inputButtonPressedTexture;
        if (wordLandGame.manager.isLoaded("input_pressed_bg.png")) {
            inputButtonPressedTexture = wordLandGame.manager.get("input_pressed_bg.png", Texture.class);
        } else {
            inputButtonPressedTexture = new Texture("input_pressed_bg.png");
        }

        Texture letterButtonTexture;
        if (wordLandGame.manager.isLoaded("letter_bg.png")) {
            letterButtonTexture = wordLandGame.manager.get("letter_bg.png", Texture.class);
        } else {
            letterButtonTexture = new Texture("letter_bg.png");
        }

        Texture multiplexerLetterButtonTexture;
        if (wordLandGame.manager.isLoaded("multiplexer.png")) {
            multiplexerLetterButtonTexture = wordLandGame.manager.get("multiplexer.png", Texture.class);
        } else {
            multiplexerLetterButtonTexture = new Texture("multiplexer.png");
        }

        Texture letterWrongLetterButtonTexture;
        if (wordLandGame.manager.isLoaded("letter_wrong_bg.png")) {
            letterWrongLetterButtonTexture = wordLandGame.manager.get("letter_wrong_bg.png", Texture.class);
        } else {
            letterWrongLetterButtonTexture = new Texture("letter_wrong_bg.png");
        }

        Texture letterRightPlaceButtonTexture;
        if (wordLandGame.manager.isLoaded("letter_right_place_bg.png")) {
            letterRightPlaceButtonTexture = wordLandGame.manager.get("letter_right_place_bg.png", Texture.class);
        } else {
            letterRightPlaceButtonTexture = new Texture("letter_right_place_bg.png");
        }

        Texture letterWrongPlaceButtonTexture;
        if (wordLandGame.manager.isLoaded("letter_wrong_place_bg.png")) {
            letterWrongPlaceButtonTexture = wordLandGame.manager.get("letter_wrong_place_bg.png", Texture.class);
        } else {
            letterWrongPlaceButtonTexture = new Texture("letter_wrong_place_bg.png");
        }

        Texture letterInputButtonTexture;
        if (wordLandGame.manager.isLoaded("typed_letter_bg.png")) {
            letterInputButtonTexture = wordLandGame.manager.get("typed_letter_bg.png", Texture.class);
        } else {
            letterInputButtonTexture = new Texture("typed_letter_bg.png");
        }

        Texture letterSelectedInputButtonTexture;
        if (wordLandGame.manager.isLoaded("typed_letter_selected_bg.png")) {
            letterSelectedInputButtonTexture = wordLandGame.manager.get("typed_letter_selected_bg.png", Texture.class);
        } else {
            letterSelectedInputButtonTexture = new Texture("typed_letter_selected_bg.png");
        }

        Texture timeTexture;
        if (wordLandGame.manager.isLoaded("time_bg.png")) {
            timeTexture = wordLandGame.manager.get("time_bg.png", Texture.class);
        } else {
            timeTexture = new Texture("time_bg.png");
        }

        Texture levelTexture;
        if (wordLandGame.manager.isLoaded("level_bg.png")) {
            levelTexture = wordLandGame.manager.get("level_bg.png", Texture.class);
        } else {
            levelTexture = new Texture("level_bg.png");
        }

        Texture categoryTexture;
        if (wordLandGame.manager.isLoaded("category_bg.png")) {
            categoryTexture = wordLandGame.manager.get("category_bg.png", Texture.class);
        } else {
            categoryTexture = new Texture("category_bg.png");
        }

        // Each texture is registered under a name so skin.newDrawable can build the backgrounds of
        // the button and label styles below from it.
        skin.add("inputButton", inputButtonTexture);
        skin.add("inputButtonPressed", inputButtonPressedTexture);
        skin.add("multiplexerLetterButton", multiplexerLetterButtonTexture);
        skin.add("letterButton", letterButtonTexture);
        skin.add("categoryLayout", categoryTexture);
        skin.add("letterRightPlaceButton", letterRightPlaceButtonTexture);
        skin.add("letterWrongPlaceButton", letterWrongPlaceButtonTexture);
        skin.add("letterWrongButton", letterWrongLetterButtonTexture);
        skin.add("letterInputButton", letterInputButtonTexture);
        skin.add("letterSelectedInputButton", letterSelectedInputButtonTexture);

        // Every keyboard key shares this style; only the down state uses the pressed texture, the
        // other states reuse the normal one.
        TextButton.TextButtonStyle inputButtonStyle = new TextButton.TextButtonStyle();
        inputButtonStyle.up = skin.newDrawable("inputButton");
        inputButtonStyle.down = skin.newDrawable("inputButtonPressed");
        inputButtonStyle.checked = skin.newDrawable("inputButton");
        inputButtonStyle.disabled = skin.newDrawable("inputButton");
        inputButtonStyle.font = Utils.getHelveticaBoldFont(wordLandGame);
        inputButtonStyle.fontColor = Color.WHITE;
        skin.add("inputStyle", inputButtonStyle);

        Label.LabelStyle multiplexerLetterLabelStyle = new Label.LabelStyle();
        multiplexerLetterLabelStyle.background = skin.newDrawable("multiplexerLetterButton");
        multiplexerLetterLabelStyle.font = Utils.getHelveticaBoldFont(wordLandGame);
        multiplexerLetterLabelStyle.fontColor = Color.WHITE;
        skin.add("multiplexerLetterStyle", multiplexerLetterLabelStyle);

        Label.LabelStyle letterLabelStyle = new Label.LabelStyle();
        letterLabelStyle.background = skin.newDrawable("letterButton");
        letterLabelStyle.font = Utils.getHelveticaBoldFont(wordLandGame);
        letterLabelStyle.fontColor = Color.WHITE;
        skin.add("letterStyle", letterLabelStyle);

        Label.LabelStyle categoryLabelStyle = new Label.LabelStyle();
        categoryLabelStyle.background = skin.newDrawable("categoryLayout");
        categoryLabelStyle.font = Utils.getHelveticaBoldFont(wordLandGame);
        categoryLabelStyle.fontColor = Color.WHITE;
        skin.add("categoryStyle", categoryLabelStyle);

        letterRightPlaceLabelStyle = new Label.LabelStyle();
        letterRightPlaceLabelStyle.background = skin.newDrawable("letterRightPlaceButton");
        letterRightPlaceLabelStyle.font = Utils.getHelveticaBoldFont(wordLandGame);
        letterRightPlaceLabelStyle.fontColor = Color.WHITE;
        skin.add("letterRightPlaceStyle", letterRightPlaceLabelStyle);

        letterWrongPlaceLabelStyle = new Label.LabelStyle();
        letterWrongPlaceLabelStyle.background = skin.newDrawable("letterWrongPlaceButton");
        letterWrongPlaceLabelStyle.font = Utils.getHelveticaBoldFont(wordLandGame);
        letterWrongPlaceLabelStyle.fontColor = Color.WHITE;
        skin.add("letterWrongPlaceStyle", letterWrongPlaceLabelStyle);

        // The four letter-state styles are kept in fields because startNewHand,
        // changeStyleFoundLetters and the keyboard listeners switch cells between them at run
        // time.
        letterWrongLabelStyle = new Label.LabelStyle();
        letterWrongLabelStyle.background = skin.newDrawable("letterWrongButton");
        letterWrongLabelStyle.font = Utils.getHelveticaBoldFont(wordLandGame);
        letterWrongLabelStyle.fontColor = Color.WHITE;
        skin.add("letterWrongLabelStyle", letterWrongLabelStyle);

        letterSelectedLabelStyle = new Label.LabelStyle();
        letterSelectedLabelStyle.background = skin.newDrawable("letterSelectedInputButton");
        letterSelectedLabelStyle.font = Utils.getHelveticaBoldFont(wordLandGame);
        letterSelectedLabelStyle.fontColor = Color.WHITE;
        skin.add("letterSelectedLabelStyle", letterSelectedLabelStyle);

        typedLetterLabelStyle = new Label.LabelStyle();
        typedLetterLabelStyle.background = skin.newDrawable("letterInputButton");
        typedLetterLabelStyle.font = Utils.getHelveticaBoldFont(wordLandGame);
        typedLetterLabelStyle.fontColor = Color.WHITE;
        skin.add("typedLetterStyle", typedLetterLabelStyle);

        Label.LabelStyle levelLabelStyle = new Label.LabelStyle();
        levelLabelStyle.font = Utils.getHelveticaBoldFont(wordLandGame);
        levelLabelStyle.fontColor = Color.WHITE;
        skin.add("levelLabelStyle", levelLabelStyle);

        Label.LabelStyle timeLabelStyle = new Label.LabelStyle();
        timeLabelStyle.font = Utils.getHelveticaBoldFont(wordLandGame);
        timeLabelStyle.fontColor = new Color(0xdf343dff);
        skin.add("timeLabelStyle", timeLabelStyle);

        // The enter key sits at the bottom-left, one and a half keys wide, below the three letter
        // rows.
        TextButton enterButton = new TextButton("Tamam", skin, "inputStyle");
        inputButtonsGroup.addActor(enterButton);
        enterButton.setSize(1.5f * inputButtonWidth, inputButtonHeight);
        enterButton.setPosition(3 * density, 6 * density);
        enterButton.getLabel().setFontScale(0.5f);

        enterButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                playInputSound();

                String word = findTypedWord();
                // A guess is only submitted when every typed cell is filled, since findTypedWord
                // stops at the first empty cell.
                if (word.length() == typedLabels.size()) {
                    // Cleared before startNewHand so render() cannot fire a time-out while the row
                    // is being coloured and the next row revealed.
                    isGameStarted = false;
                    startNewHand(word);
                }
            }
        });

        // The delete key mirrors the enter key at the bottom-right, one density narrower.
        TextButton backSpaceButton = new TextButton("Sil", skin, "inputStyle");
        inputButtonsGroup.addActor(backSpaceButton);
        backSpaceButton.setSize(1.5f * inputButtonWidth - density, inputButtonHeight);
        backSpaceButton.setPosition(gameWidth - 1.5f * inputButtonWidth, 6 * density);
        backSpaceButton.getLabel().setFontScale(0.8f);

        backSpaceButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                playInputSound();

                String word = findTypedWord();
                if (word.length() != 0) {
                    // The last filled cell is at word.length() - 1; for "KA" cell 1 is cleared.
                    typedLabels.get(word.length() - 1).setText("");
                    for (int i = 0; i < typedLabels.size(); i++) {
                        typedLabels.get(i).setStyle(typedLetterLabelStyle);
                    }

                    if (word.length() > 1) {
                        // Highlights the cell that is now last filled; after deleting from "KA"
                        // that is cell 0.
                        typedLabels.get(word.length() - 2).setStyle(letterSelectedLabelStyle);
                    }
                }
            }
        });

        // Each keyboard row is a slice of the letter array: sizeArray gives the slice length and
        // indexArray its start, so 10 + 9 + 7 covers all 26 English keys and 12 + 11 + 9 covers
        // all 32 Turkish keys.
        int[] sizeArray = new int[3];
        int[] indexArray = new int[3];

        if (isEnglishKeyboard) {
            sizeArray[0] = 10;
            sizeArray[1] = 9;
            sizeArray[2] = 7;

            indexArray[0] = 0;
            indexArray[1] = 10;
            indexArray[2] = 19;
        } else {
            sizeArray[0] = 12;
            sizeArray[1] = 11;
            sizeArray[2] = 9;

            indexArray[0] = 0;
            indexArray[1] = 12;
            indexArray[2] = 23;
        }

        Table inputTable = new Table();
        inputTable.align(Align.left);

        Table table1 = new Table();
        Table table2 = new Table();
        Table table3 = new Table();

        for (int j = 0; j < 3; j++) {

            int index = indexArray[j];
            int size = sizeArray[j];

            for (int i = 0; i < size; i++) {

                float leftPad = 0;

                // The first key of each row gets the left inset; the second row is pushed a
                // quarter key in, minus the 3 density the other rows use.
                if (i == 0 && j == 0) {
                    leftPad = 3 * density;
                } else if (i == 0 && j == 1) {
                    leftPad = inputButtonWidth / 4 - 3 * density;
                } else if (i == 0 && j == 2) {
                    if (isEnglishKeyboard)
                        leftPad = 3 * density;
                    else
                        leftPad = 3 * density;
                }

                // The key's text is its letter, and the listeners copy that text into the next
                // empty typed cell.
                final TextButton inputButtonButton = new TextButton(isEnglishKeyboard ? englishLetters[index + i] : turkishLetters[index + i], skin, "inputStyle");
                inputButtonButton.setTouchable(Touchable.enabled);
                inputButtonButton.getLabel().setFontScale(0.9f);
                final String character = inputButtonButton.getLabel().getText().toString();

                // On the English layout these six keys also produce a Turkish letter when held;
                // all other keys only react to a plain click.
                if (isEnglishKeyboard && (character.equals("S") || character.equals("U") || character.equals("I") || character.equals("G") || character.equals("C") || character.equals("O"))) {

                    // The arguments are the tap square half-size, tap count interval, long-press
                    // duration and maximum fling delay, so holding a key for half a second counts
                    // as a long press.
                    inputButtonButton.addListener(new ActorGestureListener(20, 0.4f, 0.5f, 0.15f) {

                        @Override
                        public boolean longPress(Actor actor, float x, float y) {

                            String currentChar = inputButtonButton.getText().toString();

                            if (currentChar.equals("U")) currentChar = "Ü";
                            else if (currentChar.equals("I")) currentChar = "İ";
                            else if (currentChar.equals("G")) currentChar = "Ğ";
                            else if (currentChar.equals("S")) currentChar = "Ş";
                            else if (currentChar.equals("C")) currentChar = "Ç";
                            else if (currentChar.equals("O")) currentChar = "Ö";

                            playInputSound();

                            String word = findTypedWord();
                            // A full typed row ignores further letters until delete or submit
                            // frees a cell.
                            if (word.length() == typedLabels.size()) {
                                return true;
                            }

                            // findTypedWord's length is the index of the first empty cell, so the
                            // letter fills the leftmost gap and that cell becomes the highlighted
                            // one.
                            typedLabels.get(word.length()).setText(currentChar);
                            for (int i = 0; i < typedLabels.size(); i++) {
                                typedLabels.get(i).setStyle(typedLetterLabelStyle);
                            }

                            typedLabels.get(word.length()).setStyle(letterSelectedLabelStyle);

                            return true;
                        }

                        @Override
                        public void tap(InputEvent event, float x, float y, int count, int button) {

                            playInputSound();

                            String word = findTypedWord();
                            if (word.length() == typedLabels.size()) {
                                return;
                            }
                            typedLabels.get(word.length()).setText(inputButtonButton.getText());
                            for (int i = 0; i < typedLabels.size(); i++) {
                                typedLabels.get(i).setStyle(typedLetterLabelStyle);
                            }

                            typedLabels.get(word.length()).setStyle(letterSelectedLabelStyle);
                        }
                    });
                } else {
                    inputButtonButton.addListener(new ClickListener() {

                        @Override
                        public void clicked(InputEvent event, float x, float y) {

                            playInputSound();

                            String word = findTypedWord();
                            if (word.length() == typedLabels.size()) {
                                return;
                            }
                            typedLabels.get(word.length()).setText(inputButtonButton.getText());
                            for (int i = 0; i < typedLabels.size(); i++) {
                                typedLabels.get(i).setStyle(typedLetterLabelStyle);
                            }

                            typedLabels.get(word.length()).setStyle(letterSelectedLabelStyle);
                        }
                    });
                }

                // Keys go into one sub-table per row so each row keeps its own left inset; the
                // outer table stacks them with row().
                if (j == 0) {
                    table1.add(inputButtonButton).width(inputButtonWidth).height(inputButtonHeight).align(Align.center).padLeft(leftPad).padRight(1 * density).padBottom(10 * density);
                } else if (j == 1) {
                    table2.add(inputButtonButton).width(inputButtonWidth).height(inputButtonHeight).align(Align.center).padLeft(leftPad).padRight(1 * density).padBottom(10 * density);
                }

                if (j == 2) {
                    table3.add(inputButtonButton).width(inputButtonWidth).height(inputButtonHeight).align(Align.center).padLeft(leftPad).padRight(1 * density).padBottom(10 * density);
                }
            }

            if (j == 0) {
                inputTable.add(table1);
            }
            if (j == 1) {
                inputTable.add(table2);
            }
            if (j == 2) {
                inputTable.add(table3);
            }

            inputTable.row();
        }

        inputButtonsGroup.addActor(inputTable);
        // Places the three letter rows above the enter and delete row, half a key height plus 11
        // density higher than one full key.
        inputTable.setPosition(0, inputButtonHeight * 1.5f + 11 * density);

        // A 40 density high bar across the top of the screen holds the category label centred over
        // its full width.
        WidgetGroup topLayout = new WidgetGroup();
        inputButtonsGroup.addActor(topLayout);

        topLayout.setSize(gameWidth, 40 * density);
        topLayout.setPosition(0, gameHeight - 40 * density);

        categoryLabel = new Label("", skin, "categoryStyle");
        topLayout.addActor(categoryLabel);

        categoryLabel.setPosition(0, 0);
        categoryLabel.setSize(gameWidth, 40 * density);
        categoryLabel.setFontScale(0.9f);
        categoryLabel.setAlignment(Align.center);

        // Time badge at the top-right, with timeLabel drawn over it; render() updates the label
        // each frame.
        Image timeImage = new Image(timeTexture);
        inputButtonsGroup.addActor(timeImage);
        timeImage.setPosition(gameWidth - 66 * density, gameHeight - 106 * density);
        timeImage.setSize(56 * density, 56 * density);

        timeLabel = new Label("", skin, "timeLabelStyle");
        inputButtonsGroup.addActor(timeLabel);
        timeLabel.setPosition(gameWidth - 42 * density, gameHeight - 104 * density);
        timeLabel.setSize(32 * density, 32 * density);
        timeLabel.setFontScale(0.9f);
        timeLabel.setAlignment(Align.center);

        // Level badge centred horizontally below the top bar, with levelLabel drawn over it.
        Image levelImage = new Image(levelTexture);
        inputButtonsGroup.addActor(levelImage);
        levelImage.setPosition(gameWidth / 2 - 25 * density, gameHeight - 100 * density);
        levelImage.setSize(50 * density, 50 * density);

        levelLabel = new Label("", skin, "levelLabelStyle");
        inputButtonsGroup.addActor(levelLabel);
        levelLabel.setPosition(gameWidth / 2 - 25 * density, gameHeight - 95 * density);
        levelLabel.setSize(50 * density, 50 * density);
        levelLabel.setAlignment(Align.center);
        levelLabel.setFontScale(1.2f);

        // The divider sits just above the typed-letter row: four key heights, a gap of 10 or 30
        // density and one typed cell; with key height 127.5, cell 116.25 and density 3 this gives
        // 510 + 90 + 116.25 = 716.25.
        float lineTopMargin;

        if (wordLandGame.isTooWidthScreen) {
            lineTopMargin = (4 * inputButtonHeight) + 10 * density + typedLetterButtonSize;
        } else {
            lineTopMargin = (4 * inputButtonHeight) + 30 * density + typedLetterButtonSize;
        }

        // This texture is created directly rather than taken from the asset manager, and dispose()
        // frees it.
        lineTexture = new Texture("line.png");
        Image lineImage = new Image(lineTexture);
        inputButtonsGroup.addActor(lineImage);
        lineImage.setSize(gameWidth - 120 * density, 3 * density);
        lineImage.setPosition(60 * density, lineTopMargin);

        Texture hintTexture;
        if (wordLandGame.manager.isLoaded("hint_icon.png")) {
            hintTexture = wordLandGame.manager.get("hint_icon.png", Texture.class);
        } else {
            hintTexture = new Texture("hint_icon.png");
        }

        Texture hintPressedTexture;
        if (wordLandGame.manager.isLoaded("hint_pressed_icon.png")) {
            hintPressedTexture = wordLandGame.manager.get("hint_pressed_icon.png", Texture.class);
        } else {
            hintPressedTexture = new Texture("hint_pressed_icon.png");
        }

        Texture disableHintTexture;
        if (wordLandGame.manager.isLoaded("hint_disable_icon.png")) {
            disableHintTexture = wordLandGame.manager.get("hint_disable_icon.png", Texture.class);
        } else {
            disableHintTexture = new Texture("hint_disable_icon.png");
        }

        Button.ButtonStyle hintButtonStyle = new Button.ButtonStyle();
        hintButtonStyle.up = new TextureRegionDrawable(new TextureRegion(hintTexture));
        hintButtonStyle.down = new TextureRegionDrawable(new TextureRegion(hintPressedTexture));
        hintButtonStyle.disabled = new TextureRegionDrawable(new TextureRegion(disableHintTexture));

        // The hint button sits at the left end of the divider line, centred vertically on it.
        hintButton = new Button(hintButtonStyle);
        stage.addActor(hintButton);
        hintButton.setSize(40 * density, 40 * density);
        hintButton.setPosition(10 * density, lineTopMargin - 20 * density);

        // Only iOS gets an on-screen home button, since it routes through keyDown with the back
        // key.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            Texture homeTexture;
            if (wordLandGame.manager.isLoaded("home.png")) {
                homeTexture = wordLandGame.manager.get("home.png", Texture.class);
            } else {
                homeTexture = new Texture("home.png");
            }

            Texture homePressedTexture;
            if (wordLandGame.manager.isLoaded("home_pressed.png")) {
                homePressedTexture = wordLandGame.manager.get("home_pressed.png", Texture.class);
            } else {
                homePressedTexture = new Texture("home_pressed.png");
            }

            Button.ButtonStyle homeButtonStyle = new Button.ButtonStyle();
            homeButtonStyle.up = new TextureRegionDrawable(new TextureRegion(homeTexture));
            homeButtonStyle.down = new TextureRegionDrawable(new TextureRegion(homePressedTexture));

            Button homeButton = new Button(homeButtonStyle);
            stage.addActor(homeButton);
            homeButton.setSize(32 * density, 32 * density);
            homeButton.setPosition(10 * density, gameHeight - 100 * density);

            homeButton.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // The iOS home button follows the same path as Android back.
                    BaseGameScreen.this.keyDown(Input.Keys.BACK);
                }
            });
        }

        // The icon reflects the stored sound preference at the moment the layout is built.
        Texture volumeTexture;
        if (PreferencesUtils.getPreferredSoundEffect()) {
            if (wordLandGame.manager.isLoaded("volume_high.png")) {
                volumeTexture = wordLandGame.manager.get("volume_high.png", Texture.class);
            } else {
                volumeTexture = new Texture("volume_high.png");
            }
        } else {
            if (wordLandGame.manager.isLoaded("volume_off.png")) {
                volumeTexture = wordLandGame.manager.get("volume_off.png", Texture.class);
            } else {
                volumeTexture = new Texture("volume_off.png");
            }
        }

        final Image volumeImg = new Image(volumeTexture);
        stage.addActor(volumeImg);
        volumeImg.setSize(34 * density, 34 * density);
        volumeImg.setPosition(gameWidth - 44 * density, lineTopMargin - 17 * density);

        volumeImg.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Toggles the stored preference, shows the matching icon, and stops the sounds
                // that may still be playing so muting takes effect at once.
                boolean isSoundOn = PreferencesUtils.getPreferredSoundEffect();
                PreferencesUtils.setPreferredSoundEffect(!isSoundOn);

                Texture newVolumeTexture;
                if (PreferencesUtils.getPreferredSoundEffect()) {
                    if (wordLandGame.manager.isLoaded("volume_high.png")) {
                        newVolumeTexture = wordLandGame.manager.get("volume_high.png", Texture.class);
                    } else {
                        newVolumeTexture = new Texture("volume_high.png");
                    }
                } else {
                    if (wordLandGame.manager.isLoaded("volume_off.png")) {
                        newVolumeTexture = wordLandGame.manager.get("volume_off.png", Texture.class);
                    } else {
                        newVolumeTexture = new Texture("volume_off.png");
                    }
                }
                volumeImg.setDrawable(new TextureRegionDrawable(new TextureRegion(newVolumeTexture)));

                try {
                    if (clockSound != null) {
                        clockSound.stop();
                    }

                    if (newLevelSound != null) {
                        newLevelSound.stop();
                    }

                    if (findWordSound != null) {
                        findWordSound.stop();
                    }

                    if (rightPlaceLetterSound != null) {
                        rightPlaceLetterSound.stop();
                    }

                    if (wrongLetterSound != null) {
                        wrongLetterSound.stop();
                    }
                } catch (Exception e) {
                }
            }
        });

        // The three tables start empty; buildDynamicLayout clears and fills them for each word and
        // adds them to the widget group.
        lettersTable = new Table();
        lettersTable.defaults();
        lettersTable.align(Align.left);

        typedLettersTable = new Table();
        typedLettersTable.defaults();
        typedLettersTable.align(Align.left);

        starsTable = new Table();
        starsTable.defaults();
        starsTable.align(Align.left);
    }

    /**
     * Compares the stored guess with the keyword character by character; different lengths or any
     * mismatch give false.
     */
    private boolean checkWordIsRight() {
        boolean isRight = false;
        StringBuilder levelword = new StringBuilder(keyword.word);

        if (hopedWord.length() == levelword.length()) {
            isRight = true;

            for (int i = 0; i < levelword.length(); i++) {
                char levelWordChar = levelword.charAt(i);
                char hopedWordChar = hopedWord.charAt(i);

                if (levelWordChar != hopedWordChar) {
                    isRight = false;
                    return isRight;
                }
            }
        }
        return isRight;
    }

    /**
     * Prepares the row at liveIndex and restarts the countdown; row 0 only shows the keyword's
     * first letter, while later rows also reveal every position matched exactly in earlier rows.
     */
    private void putFoundLetters() {

        final ArrayList<Label> labels = letterLabels.get(liveIndex);
        if (liveIndex != 0) {
            // Waits 0.3 s per letter, the time the previous row's colouring takes, so the next row
            // is only revealed and timed after the last cell of the previous guess has changed.
            labels.get(0).addAction(Actions.sequence(Actions.delay(labels.size() * 0.3f), Actions.run(new Runnable() {

                @Override
                public void run() {

                    try {
                        StringBuilder levelword = new StringBuilder(keyword.word);
                        // Timer and reveal only run when the last guess has the keyword's length,
                        // which is always true for both full submits and time-outs.
                        if (hopedWord.length() == levelword.length() && keyword.word.length() != 0) {
                            for (int i = 0; i < levelword.length(); i++) {
                                char levelWordChar = levelword.charAt(i);
                                char hopedWordChar = hopedWord.charAt(i);

                                Label label = labels.get(i);
                                // Position 0, exact matches of the last guess and exact matches
                                // remembered from earlier rows are shown; a guess replaced by '-'
                                // after failing the dictionary check contributes only position 0
                                // and older matches.
                                if (i == 0 || levelWordChar == hopedWordChar || rightLetterIndexes.contains(i)) {
                                    label.setText("" + levelWordChar);
                                }
                            }
                            startTimer();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })));
        } else {
            // Row 0 starts its countdown immediately and only needs the first letter.
            startTimer();

            if (keyword.word.length() != 0) {
                labels.get(0).setText("" + keyword.word.charAt(0));
            }
        }
    }

    /**
     * Positions the player has matched exactly in any row of the current word; filled by
     * changeStyleFoundLetters, read by putFoundLetters, and cleared for each new word.
     */
    private ArrayList<Integer> rightLetterIndexes = new ArrayList<>();

    /**
     * Colours the current row from the guess: exact letters first, then letters present elsewhere,
     * each keyword letter used at most once. For keyword KALEM and guess KEMAL, K is exact and E,
     * M, A, L each find a different unused keyword letter, so cell 0 is right-place and the rest
     * wrong-place.
     */
    private void changeStyleFoundLetters() {
        StringBuilder levelword = new StringBuilder(keyword.word);
        ArrayList<Label> labels = letterLabels.get(liveIndex);
        ArrayList<Integer> types = new ArrayList<>();

        if (hopedWord.length() == levelword.length()) {

            ArrayList<Word> allWords;
            // The dictionary is the word list matching the keyword length from 4 to 8 letters,
            // with the five-letter list for any other length; the country list is appended before
            // searching.
            switch (keyword.word.length()) {
                case 4:
                    allWords = wordLandGame.getAllWords4();
                    break;

                case 5:
                    allWords = wordLandGame.getAllWords5();
                    break;

                case 6:
                    allWords = wordLandGame.getAllWords6();
                    break;

                case 7:
                    allWords = wordLandGame.getAllWords7();
                    break;

                case 8:
                    allWords = wordLandGame.getAllWords8();
                    break;

                default:
                    allWords = wordLandGame.getAllWords5();
                    break;
            }

            allWords.addAll(wordLandGame.getCountries());

            String s = hopedWord.toString();
            // A guess equal to the keyword skips the dictionary check, so it is never rewritten to
            // '-'.
            if (allWords != null && !s.equals(keyword.word)) {
                boolean hasInAllWords = false;

                s = s.toLowerCase(new Locale("tr", "TR"));

                int i;
                for (i = 0; i < allWords.size(); i++) {
                    if (s.equals(allWords.get(i).word)) {
                        hasInAllWords = true;
                        break;
                    }
                }

                if (!hasInAllWords) {

                    // Replaces every letter of an unknown word with '-', so the whole row is
                    // coloured as not in the word and its cells keep no letters.
                    for (i = 0; i < levelword.length(); i++) {
                        hopedWord.deleteCharAt(i);
                        hopedWord.insert(i, "-");
                    }

                    // The error toast saying the word is not in the dictionary appears only once,
                    // tracked by a preference flag.
                    if (!ProfileInfoSharedPreferences.isErrorMessageShown()) {
                        ProfileInfoSharedPreferences.setIsErrorMessageShown(true);
                        Toast toast = new Toast(wordLandGame, stage);
                        toast.setToast("Kelime sözlükte bulunmamaktadır.", Toast.Style.ERROR);
                        toast.show();
                    }
                }
            }

            //check if any letter is exactly the same
            int i;
            // Each exact match is crossed out in the copy of the keyword as '-', so the
            // wrong-place pass below cannot claim that letter again; types records 0 for exact and
            // 2 for not yet matched.
            for (i = 0; i < levelword.length(); i++) {
                char levelWordChar = levelword.charAt(i);
                char hopedWordChar = hopedWord.charAt(i);

                if (levelWordChar == hopedWordChar) {
                    if (!rightLetterIndexes.contains(i)) {
                        rightLetterIndexes.add(i);
                    }
                    types.add(0);
                    levelword.deleteCharAt(i);
                    levelword.insert(i, '-');
                } else {
                    types.add(2);
                }
            }

            // Each still-unmatched guess letter takes the first uncrossed equal letter of the
            // keyword, searching from position 1, and crosses it out; the inner search never looks
            // at position 0.
            for (i = 0; i < levelword.length(); i++) {
                char hopedWordChar = hopedWord.charAt(i);
                boolean has = false;
                int index = 0;

                for (int j = 1; j < levelword.length(); j++) {
                    if (hopedWordChar == levelword.charAt(j)) {
                        has = true;
                        index = j;
                        break;
                    }
                }

                if (types.get(i) == 2) {
                    if (has) {
                        levelword.deleteCharAt(index);
                        levelword.insert(index, '-');
                        types.set(i, 1);//wrong place
                    } else {

                        types.set(i, 2);//not in word
                    }
                }
            }

            //change letter backgrounds
            for (i = 0; i < levelword.length(); i++) {
                final Label label = labels.get(i);
                final int type = types.get(i);
                final char hopedWordChar = hopedWord.charAt(i);

                // Each cell changes 0.3 s after the previous one, producing the left-to-right
                // reveal whose total duration putFoundLetters and the result delay account for.
                label.addAction(Actions.sequence(Actions.delay(i * 0.3f), Actions.run(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            // Cells for '-' keep their current text and only change colour.
                            if (hopedWordChar != '-') {
                                label.setText("" + hopedWordChar);
                            }

                            // Right-place and wrong-place cells both play the right-place sound;
                            // only letters not in the word play the wrong-letter sound.
                            if (type == 0) {

                                label.setStyle(letterRightPlaceLabelStyle);
                                playRightPlaceSound();
                            } else if (type == 1) {

                                label.setStyle(letterWrongPlaceLabelStyle);
                                playRightPlaceSound();
                            } else {

                                label.setStyle(letterWrongLabelStyle);
                                playWrongLetterSound();
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                })));
            }
        }
    }

    /**
     * Concatenates the typed cells from the left up to the first empty one, so its length is both
     * the number of letters typed and the index of the next free cell; with cells K, A, empty,
     * empty it returns "KA".
     */
    private String findTypedWord() {
        String word = "";
        if (typedLabels.size() == 0) {
            return word;
        }

        for (int i = 0; i < typedLabels.size(); i++) {
            Label label = typedLabels.get(i);
            if (label.getText().toString().length() > 0) {
                word = word + label.getText();
            } else {
                return word;
            }
        }

        return word;
    }

    /**
     * Builds everything that depends on the current word: letter-cell size, the five-row grid with
     * its optional multiplier cell, stars, typed-letter row, labels and hint button state.
     */
    private void buildDynamicLayout() {

        // Five rows must fit between the top area, the four key heights and the typed row; at
        // height 1920, width 1080 and density 3 this is (1920 - 570 - 510.1 - 116.25) / 5 ≈ 144.7.
        if (wordLandGame.isTooWidthScreen) {
            maxLetterButtonSize = (gameHeight - 150 * density - (4 * inputButtonHeight) - typedLetterButtonSize) / 5;
        } else {
            maxLetterButtonSize = (gameHeight - 190 * density - (4 * inputButtonHeight) - typedLetterButtonSize) / 5;
        }
        // Eight cells fit across the width after 52 density of margin, or 8.5 for words of eight
        // or more letters; at width 1080 that is (1080 - 156) / 8 = 115.5.
        if (keyword.word.length() >= 8) {
            tempLetterButtonSize = (gameWidth - 52 * density) / 8.5f;
        } else {
            tempLetterButtonSize = (gameWidth - 52 * density) / 8f;
        }

        Gdx.app.error("BUTTONS", "maxLetterButtonSize: " + maxLetterButtonSize);
        Gdx.app.error("BUTTONS", "tempLetterButtonSize: " + tempLetterButtonSize);

        // The smaller size wins; in the example above 115.5 < 144.7, so the width decides, the
        // bottom padding is 15 density and isLetterButtonSizeOver stays false.
        if (maxLetterButtonSize < tempLetterButtonSize) {

            letterButtonSize = maxLetterButtonSize;
            isLetterButtonSizeOver = true;
            letterBottomMargin = 10 * density;
        } else {
            letterButtonSize = tempLetterButtonSize;
            isLetterButtonSizeOver = false;
            letterBottomMargin = 15 * density;
        }

        timeLabel.setText("" + level.seconds);
        levelLabel.setText("" + level.level);

        // Both grids and their label lists are emptied so a previous word's cells never remain in
        // the table or in letterLabels.
        lettersTable.clear();
        lettersTable.clearChildren();
        letterLabels.clear();

        if (keyword != null && keyword.key != null) {

            categoryLabel.setText(keyword.key);
        }

        int i;
        // Five rows of one label per letter; the extra loop step adds a smaller multiplier cell
        // only on the marked row, showing for example x3 on row 2.
        for (i = 0; i < 5; i++) {
            ArrayList<Label> labels = new ArrayList<>();
            for (int j = 0; j < keyword.word.length() + 1; j++) {

                if (j < keyword.word.length()) {
                    Label letterLabel = new Label("", skin, "letterStyle");
                    letterLabel.setAlignment(Align.center);
                    lettersTable.add(letterLabel).width(letterButtonSize).height(letterButtonSize).align(Align.center).padRight(2 * density).padBottom(letterBottomMargin);
                    labels.add(letterLabel);
                } else if (multiplexerIndex == i) {
                    Label letterLabel = new Label("", skin, "multiplexerLetterStyle");
                    letterLabel.setAlignment(Align.center);
                    letterLabel.setText("x" + (5 - multiplexerIndex));
                    letterLabel.setFontScale(0.75f);
                    lettersTable.add(letterLabel).width(letterButtonSize / 1.7f).height(letterButtonSize / 1.7f).align(Align.right).padLeft(5 * density).padBottom(letterBottomMargin);
                }
            }
            letterLabels.add(labels);
            lettersTable.row();
        }

        // When height limits the size the grid is centred by its exact width; otherwise it is
        // offset from an eight-cell row, so a five-letter word at size 115.5 and density 3 starts
        // at 60 + 3 × 115.5 / 2 = 233.25.
        if (isLetterButtonSizeOver) {
            letterButtonsTopMargin = gameHeight - (letterButtonSize * 5) - 17 * density;
            letterButtonsLeftMargin = (gameWidth - (keyword.word.length() * (letterButtonSize + 2 * density))) / 2;
        } else {
            letterButtonsTopMargin = gameHeight - (letterButtonSize * 5) - 37 * density;
            letterButtonsLeftMargin = (20 * density) + ((8 - keyword.word.length()) * letterButtonSize) / 2;
        }

        inputButtonsGroup.addActor(lettersTable);
        lettersTable.setPosition(letterButtonsLeftMargin, letterButtonsTopMargin);

        starsTable.clear();
        starsTable.clearChildren();

        Texture starTexture;
        if (wordLandGame.manager.isLoaded("star.png")) {
            starTexture = wordLandGame.manager.get("star.png", Texture.class);
        } else {
            starTexture = new Texture("star.png");
        }

        // Shows the word's star rating as filled stars followed by disabled stars up to five in
        // total.
        for (i = 0; i < keyword.star; i++) {
            Image starImage = new Image(starTexture);
            starsTable.add(starImage).width(18 * density).height(18 * density).padRight(1 * density);
        }

        int count = 5 - keyword.star;
        if (count > 0) {

            Texture starDisableTexture;
            if (wordLandGame.manager.isLoaded("star_disable.png")) {
                starDisableTexture = wordLandGame.manager.get("star_disable.png", Texture.class);
            } else {
                starDisableTexture = new Texture("star_disable.png");
            }

            for (i = 0; i < count; i++) {
                Image starImage = new Image(starDisableTexture);
                starsTable.add(starImage).width(18 * density).height(18 * density).padRight(1 * density);
            }
        }

        inputButtonsGroup.addActor(starsTable);
        starsTable.setPosition(15 * density, gameHeight - 70 * density);

        typedLettersTable.clear();
        typedLettersTable.clearChildren();
        typedLabels.clear();

        for (i = 0; i < keyword.word.length(); i++) {
            Label typedLetterLabel = new Label("", skin, "typedLetterStyle");
            typedLetterLabel.setAlignment(Align.center);
            typedLettersTable.add(typedLetterLabel).width(typedLetterButtonSize).height(typedLetterButtonSize).align(Align.center).padRight(5 * density);

            typedLabels.add(typedLetterLabel);
        }

        inputButtonsGroup.addActor(typedLettersTable);

        // Same formula as the constructor, applied again before it is used to centre the typed
        // row.
        if (!wordLandGame.isTooWidthScreen) {
            this.typedLetterButtonSize = (gameWidth - 50 * density) / 8;
        } else {
            this.typedLetterButtonSize = (gameWidth - 50 * density) / 10;
        }

        float typedLetterButtonsLeftMargin;
        float typedLetterButtonsTopMargin;

        // The typed row is centred inside an 8-cell or 10-cell width; a five-letter word on a
        // normal screen starts 12 density plus one and a half cells from the left.
        if (wordLandGame.isTooWidthScreen) {
            typedLetterButtonsLeftMargin = (12 * density) + ((10 - keyword.word.length()) * typedLetterButtonSize) / 2;
            typedLetterButtonsTopMargin = (4 * inputButtonHeight) + 10 * density;
        } else {
            typedLetterButtonsLeftMargin = (12 * density) + ((8 - keyword.word.length()) * typedLetterButtonSize) / 2;
            typedLetterButtonsTopMargin = (4 * inputButtonHeight) + 20 * density;
        }

        typedLettersTable.setPosition(typedLetterButtonsLeftMargin, typedLetterButtonsTopMargin);

        // Called last so the button reflects hint changes made earlier in setGameLevel for this
        // word.
        setHintButtonVisibility();
    }


    private Label fpsLabel;

    /**
     * Enables the hint button only when hints may be used and at least one remains; clicking it
     * spends one hint, locks further use, marks the hand as hinted and reveals the first empty
     * cell of the current row.
     */
    private void setHintButtonVisibility() {
        if (wordLandGame.getProfileStatsListener().canUseHint() && wordLandGame.getProfileStatsListener().getHintCount() > 0) {
            // Old listeners are removed first so repeated calls never stack several click handlers
            // on the button.
            hintButton.clearListeners();
            hintButton.setDisabled(false);
            hintButton.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The listener removes itself on the first click, so one press spends at most
                    // one hint.
                    hintButton.clearListeners();
                    playHintSound();

                    // Use is locked before the count is checked, so the re-check below always
                    // disables the button after a hint.
                    wordLandGame.getProfileStatsListener().setCanUseHint(false);
                    int hintCount = wordLandGame.getProfileStatsListener().getHintCount();
                    hintCount -= 1;

                    if (hintCount < 0) {
                        hintCount = 0;
                    }

                    wordLandGame.getProfileStatsListener().setHintCount(hintCount);
                    if (wordLandGame.getProfileStatsListener().canUseHint() && wordLandGame.getProfileStatsListener().getHintCount() > 0) {
                        hintButton.setDisabled(false);
                    } else {
                        hintButton.setDisabled(true);
                    }

                    isHintUsed = true;

                    // Fills the leftmost empty cell of the current row with the keyword's letter
                    // at that position; putFoundLetters only reveals remembered exact matches, so
                    // a hinted position is not carried to the next row.
                    if (liveIndex < 5) {
                        ArrayList<Label> labels = letterLabels.get(liveIndex);
                        for (int i = 0; i < labels.size(); i++) {
                            Label label = labels.get(i);

                            if (label.getText().length() == 0 && keyword.word.length() > i) {
                                label.setText("" + keyword.word.charAt(i));

                                break;
                            }
                        }
                    }
                }
            });
        } else {
            hintButton.setDisabled(true);
        }
    }

    /**
     * Each play method follows one pattern: if sound effects are on, a new thread loads the sound
     * on first use and plays it; any exception is dropped so sound problems never interrupt the
     * game.
     */
    public void playCoinSound() {

        try {
            if (PreferencesUtils.getPreferredSoundEffect()) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            if (coinSound == null) {
                                if (wordLandGame.manager.isLoaded("coin_sound2.wav")) {
                                    coinSound = wordLandGame.manager.get("coin_sound2.wav", Sound.class);
                                } else {
                                    coinSound = Gdx.audio.newSound(Gdx.files.internal("coin_sound2.wav"));
                                }
                            }
                            coinSound.play();
                        } catch (Exception e) {
                        }
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
        }
    }

    public void playHintSound() {

        try {
            if (PreferencesUtils.getPreferredSoundEffect()) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            if (hintSound == null) {
                                if (wordLandGame.manager.isLoaded("hint.wav")) {
                                    hintSound = wordLandGame.manager.get("hint.wav", Sound.class);
                                } else {
                                    hintSound = Gdx.audio.newSound(Gdx.files.internal("hint.wav"));
                                }
                            }
                            hintSound.play();
                        } catch (Exception e) {
                        }
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
        }
    }

    public void playNewLevelSound() {

        try {
            if (PreferencesUtils.getPreferredSoundEffect()) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            if (newLevelSound == null) {
                                if (wordLandGame.manager.isLoaded("level_up_sound.mp3")) {
                                    newLevelSound = wordLandGame.manager.get("level_up_sound.mp3", Sound.class);
                                } else {
                                    newLevelSound = Gdx.audio.newSound(Gdx.files.internal("level_up_sound.mp3"));
                                }
                            }
                            newLevelSound.play();
                        } catch (Exception e) {
                        }
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
        }
    }

    public void playRightPlaceSound() {

        try {
            if (PreferencesUtils.getPreferredSoundEffect()) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            if (rightPlaceLetterSound == null) {
                                if (wordLandGame.manager.isLoaded("right_letter_sound.mp3")) {
                                    rightPlaceLetterSound = wordLandGame.manager.get("right_letter_sound.mp3", Sound.class);
                                } else {
                                    rightPlaceLetterSound = Gdx.audio.newSound(Gdx.files.internal("right_letter_sound.mp3"));
                                }
                            }
                            rightPlaceLetterSound.play();
                        } catch (Exception e) {
                        }
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
        }
    }

    public void playWrongLetterSound() {

        try {
            if (PreferencesUtils.getPreferredSoundEffect()) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            if (wrongLetterSound == null) {
                                if (wordLandGame.manager.isLoaded("wrong_letter_sound.mp3")) {
                                    wrongLetterSound = wordLandGame.manager.get("wrong_letter_sound.mp3", Sound.class);
                                } else {
                                    wrongLetterSound = Gdx.audio.newSound(Gdx.files.internal("wrong_letter_sound.mp3"));
                                }
                            }
                            wrongLetterSound.play();
                        } catch (Exception e) {
                        }
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
        }
    }

    public void playFindWordSound() {

        try {
            if (PreferencesUtils.getPreferredSoundEffect()) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (findWordSound == null) {
                                if (wordLandGame.manager.isLoaded("find_word_sound.wav")) {
                                    findWordSound = wordLandGame.manager.get("find_word_sound.wav", Sound.class);
                                } else {
                                    findWordSound = Gdx.audio.newSound(Gdx.files.internal("find_word_sound.wav"));
                                }
                            }
                            findWordSound.play();
                        } catch (Exception e) {
                        }
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
        }
    }

    public void playNotFindWordSound() {

        try {
            if (PreferencesUtils.getPreferredSoundEffect()) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (notFindWordSound == null) {
                                if (wordLandGame.manager.isLoaded("not_find_word_sound.wav")) {
                                    notFindWordSound = wordLandGame.manager.get("not_find_word_sound.wav", Sound.class);
                                } else {
                                    notFindWordSound = Gdx.audio.newSound(Gdx.files.internal("not_find_word_sound.wav"));
                                }
                            }
                            notFindWordSound.play();
                        } catch (Exception e) {
                        }
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Key clicks play at 0.3 volume and are skipped entirely on WebGL.
     */
    public void playInputSound() {

        try {
            if (PreferencesUtils.getPreferredSoundEffect() && Gdx.app.getType() != Application.ApplicationType.WebGL) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            if (inputClickSound == null) {
                                if (wordLandGame.manager.isLoaded("button3.wav")) {
                                    inputClickSound = wordLandGame.manager.get("button3.wav", Sound.class);
                                } else {
                                    inputClickSound = Gdx.audio.newSound(Gdx.files.internal("button3.wav"));
                                }
                            }
                            inputClickSound.play(0.3f);
                        } catch (Exception e) {
                        }
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
        }
    }

    private boolean isClockPlaying = false;

    /**
     * Plays the countdown tick at 0.7 volume and stops it after five seconds, clearing
     * isClockPlaying so a later row can tick again; skipped on WebGL.
     */
    public void playClockSound() {

        try {
            if (PreferencesUtils.getPreferredSoundEffect() && Gdx.app.getType() != Application.ApplicationType.WebGL) {
                // Set before the thread starts, so the next frames don't start another tick.
                isClockPlaying = true;
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            if (clockSound == null) {
                                if (wordLandGame.manager.isLoaded("clock_sound3.mp3")) {
                                    clockSound = wordLandGame.manager.get("clock_sound3.mp3", Sound.class);
                                } else {
                                    clockSound = Gdx.audio.newSound(Gdx.files.internal("clock_sound3.mp3"));
                                }
                            }
                            clockSound.play(0.7f);

                            Timer.schedule(new Timer.Task() {

                                @Override
                                public void run() {
                                    try {
                                        if (clockSound != null) {
                                            clockSound.stop();
                                            isClockPlaying = false;
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }, 5);
                        } catch (Exception e) {
                        }
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void resize(int width, int height) {

        // Passing true centres the camera, keeping stage coordinates aligned with the new screen
        // size.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {

        Gdx.app.debug("GAME SCREEN", "show");

        // Rebuilds the fixed widgets on every show, while the word setup below runs only on the
        // first show.
        buildStaticLayout();

        if (!isGameLevelSetted) {
            isGameLevelSetted = true;
            setGameLevel();
        }
    }

    @Override
    public void render(float delta) {
        // Clears with the current clear colour before drawing the stage.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Stage actions advance here, so all delayed colouring, reveals and result dialogs depend
        // on render() being called.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        if (isGameStarted) {
            try {
                long currentTime = System.currentTimeMillis();
                // Whole seconds left, truncated; with 60 seconds per row and 12.4 s elapsed this
                // is (int) 47.6 = 47, and the time-out fires as soon as elapsed time passes 59 s,
                // since (int) 0.8 = 0.
                remainingTime = (int) (level.seconds - (Math.abs(currentTime - startHandTime) / 1000.0f));

                if (remainingTime > 0) {
                    timeLabel.setText("" + remainingTime);

                    // Ticking starts when exactly five seconds remain; the flag stops it
                    // restarting on the other frames of that same second.
                    if (remainingTime == 5 && !isClockPlaying) {
                        playClockSound();
                    }
                } else {
                    timeLabel.setText("0");

                    isGameStarted = false;

                    // A time-out before anything was submitted becomes a guess of the first
                    // keyword letter followed by '-', one per remaining cell, so the row still
                    // gets coloured and counted as a miss.
                    if (hopedWord.length() == 0) {
                        if (keyword.word.length() > 0) {
                            hopedWord.append(keyword.word.charAt(0));
                        }
                        for (int i = 1; i < typedLabels.size(); i++) {
                            hopedWord.append("-");
                        }
                    }

                    startNewHand(hopedWord.toString());
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void pause() {

        Gdx.app.debug("GAME SCREEN", "pause");
    }

    @Override
    public void resume() {

        Gdx.app.debug("GAME SCREEN", "resume");

        // Sets the clock so the row continues one second above the last displayed time; with 60
        // seconds and 47 left it becomes now minus 12 s, showing 48 again.
        startHandTime = System.currentTimeMillis() - (level.seconds - remainingTime - 1) * 1000;
    }

    @Override
    public void hide() {

        Gdx.app.debug("GAME SCREEN", "hide");
    }

    /**
     * Leaving during a running countdown counts as a failed try, then playing sounds are stopped
     * and the stage and the directly created line texture are released.
     */
    @Override
    public void dispose() {

        Gdx.app.debug("GAME SCREEN", "dispose");

        try {
            if (isGameStarted) {
                int tryCount = wordLandGame.getProfileStatsListener().getTryCount();
                tryCount += 1;
                wordLandGame.getProfileStatsListener().setTryCount(tryCount);
            }

            if (clockSound != null) {
                clockSound.stop();
            }

            if (newLevelSound != null) {
                newLevelSound.stop();
            }

            if (findWordSound != null) {
                findWordSound.stop();
            }

            if (rightPlaceLetterSound != null) {
                rightPlaceLetterSound.stop();
            }

            if (wrongLetterSound != null) {
                wrongLetterSound.stop();
            }

            if (stage != null) {
                stage.dispose();
            }

            if (lineTexture != null) {
                lineTexture.dispose();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Keys in QWERTY order, read row by row through sizeArray and indexArray; the Turkish list
     * adds Ğ, Ü, Ş, İ, Ö and Ç at the ends of its rows.
     */
    private static final String[] englishLetters = {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G", "H", "J", "K", "L", "Z", "X", "C", "V", "B", "N", "M"};
    private static final String[] turkishLetters = {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "Ğ", "Ü", "A", "S", "D", "F", "G", "H", "J", "K", "L", "Ş", "İ", "Z", "X", "C", "V", "B", "N", "M", "Ö", "Ç"};

    /**
     * Fixed in the constructor from the stored keyboard preference; it selects the letter array,
     * row sizes, key width and long-press behaviour.
     */
    private boolean isEnglishKeyboard;
}
