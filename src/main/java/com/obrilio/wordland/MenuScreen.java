/*
 * Builds and runs the libGDX main menu. Each call to show() builds a fresh Stage holding a profile
 * header, a four-column stat row, four large navigation buttons, a help button and, on Android
 * only, rate and quest buttons. Input goes first to the stage and then to this screen. Profile
 * values come from ProfileInfoSharedPreferences when the player is logged in and from the game's
 * profile stats listener otherwise. calculateLevel turns the unlocked word count into a level
 * label and a progress bar through setLevelPercent. The public setters update widgets that show()
 * has already built, and dispose frees only the textures the screen created itself instead of
 * taking them from the asset manager.
 */
package com.obrilio.wordland;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Timer;
import com.obrilio.wordland.constants.LevelConstants;
import com.obrilio.wordland.constants.ScoreConstants;
import com.obrilio.wordland.utils.ProfileInfoSharedPreferences;
import com.obrilio.wordland.utils.Utils;
import com.obrilio.wordland.views.Toast;

/**
 * Also acts as the InputProcessor behind the stage: it catches the back key and claims every touch
 * the stage leaves unhandled. Its widget fields always point at the widgets of the most recent
 * show() call.
 */
public class MenuScreen extends InputAdapter implements Screen {

    private WordLandGame wordLandGame;
    private Label fpsLabel;
    /**
     * Textures that fall back to new Texture(...) when the manager has not loaded them. dispose()
     * checks each one against the manager before freeing it.
     */
    private Texture bgTexture, playTexture, settingsIconTexture, achievementsIconTexture;
    private Texture leaderboardsTexture, leaderboardsIconTexture, playIconTexture, settingsTexture, achievementsTexture;
    private Texture playPressedTexture,leaderboardsPressedTexture, achievementsPressedTexture, settingsPressedTexture;
    /**
     * percentTexture and percentLoginTexture cache the filled progress bar, one per login state,
     * and are reused until disposed. percentFreeBgTexture is the empty track, rebuilt on every
     * show().
     */
    private Texture percentLoginTexture, percentTexture, percentFreeBgTexture;
    private Button questsButton,rateButton;
    private Label profileNameLabel,profileLevelLabel, percentLabel;
    private Image percentBgImg;
    private Texture profileDefaultTexture, profileTexture;
    /**
     * percent holds the last level progress from 0 to 100, written by setLevelPercent. show() and
     * setPlayerStats copy it into preferences after calculateLevel.
     */
    private float width, height, density,percent;
    private Label rankingTitleLabel, scoreCountLabel, unlockedWordCountLabel, rankingCountLabel;
    private String name;
    /**
     * In the logged-out branches only score and unlockedWord are reloaded, so rank keeps its
     * earlier value while the rank label shows "-".
     */
    private long score, rank, unlockedWord;
    private WidgetGroup percentGroup;
    private WordLandGame.SocialGameListener socialGameListener;
    /**
     * profileBgImage is created once and then reused across shows, so setPlayerImage only swaps
     * its drawable. badgeImage is reset on each show so setQuests adds it to the new stage.
     */
    private Image profileBgImage,badgeImage;
    private Stage stage;
    /**
     * Built on the first showAlertPopup call and cached, so later popups reuse the same widgets.
     */
    private Dialog dialog;
    /**
     * Level from 1 to 24 computed by calculateLevel and saved to preferences.
     */
    private int ownPlayerLevel;

    /**
     * The social listener is initialized before it is cached. socialGameListener must be assigned
     * before revealBonusAchivements runs, because that method reads the field and not the game's
     * getter.
     */
    public MenuScreen(final WordLandGame wordLandGame) {
        this.wordLandGame = wordLandGame;
        if (wordLandGame.getSocialGameListener() != null)
        {
            wordLandGame.getSocialGameListener().initialize();
        }
        this.socialGameListener = wordLandGame.getSocialGameListener();
        revealBonusAchivements();
    }

    /**
     * Maps unlockedWord to a level through the inclusive ranges in LevelConstants.levelPoints,
     * then updates the level label and the bar. It needs profileLevelLabel, percentGroup and
     * percentLabel to exist already, so it can only run after show() has built them.
     */
    private void calculateLevel() {
        ownPlayerLevel = 1;
        // Zero or negative counts give level 1 with an empty bar: setLevelPercent(0, 1) gives rate
        // 0.
        if (unlockedWord <= 0) {
            ownPlayerLevel = 1;
            profileLevelLabel.setText(getLevelText(ownPlayerLevel));
            setLevelPercent(0,1);
        } else {
            // The last level's maximum is the cap, shared with getLevel/getLevelPercent. Above it
            // the level is fixed at 24 and the bar is full.
            if (unlockedWord <= LevelConstants.LEVEL_24_MAX_UNLOCKED_WORD_COUNT) {
                // The first range containing the count wins. For example, a range with min 10 and
                // max 30 and a count of 25 gives total 20 and current 15, so the bar is 75 percent
                // full. If no range matches, the level stays 1 and the bar and percent label are
                // left as they were.
                for (int i = 0; i < LevelConstants.levelPoints.length; i++) {
                    float[] levelPoint = LevelConstants.levelPoints[i];
                    float min = levelPoint[0];
                    float max = levelPoint[1];
                    if (min <= unlockedWord && max >= unlockedWord) {
                        ownPlayerLevel = (i + 1);
                        profileLevelLabel.setText(getLevelText(ownPlayerLevel));
                        float total =   (max - min);
                        float currentUnlockedCount = unlockedWord - min;
                        setLevelPercent(currentUnlockedCount, total);
                        break;
                    }
                }
            } else {
                // The count lies above the level 24 cap. setLevelPercent(1, 1) draws a full bar
                // labelled 100.
                ownPlayerLevel = 24;
                profileLevelLabel.setText(getLevelText(ownPlayerLevel));
                setLevelPercent(1, 1);
            }
        }
        // Saved on every path, so other screens can read the level without recomputing it.
        ProfileInfoSharedPreferences.setProfileLevel(ownPlayerLevel);
    }

    /**
     * Rebuilds the whole menu each time the screen becomes current. It loads the stats first, then
     * lays out the header, the stat row and the buttons, and finally starts any delayed popups.
     * The native sign-in button made visible here is hidden again in hide().
     */
    @Override
    public void show() {

        if(wordLandGame.getRunNativeCommandsListener() != null)
        {
            wordLandGame.getRunNativeCommandsListener().changeVisibilitySignInButon(true);
        }
        // Both images belonged to the previous stage. Clearing them makes setLevelPercent and
        // setQuests create new ones on the stage built below.
        percentBgImg     = null;
        badgeImage       = null;
        name             = ProfileInfoSharedPreferences.getProfileName();
        // Logged-in players read score, rank and unlocked words from preferences. Others read
        // score and unlocked words from the local profile listener, and rank is not loaded.
        if(ProfileInfoSharedPreferences.isLogin())
        {
            score = ProfileInfoSharedPreferences.getProfileScore();
            rank  = ProfileInfoSharedPreferences.getProfileRank();
            unlockedWord = ProfileInfoSharedPreferences.getProfileUnLockedWordCount();
        }else
        {
            score = wordLandGame.getProfileStatsListener().getProfileLocalScore();
            unlockedWord = wordLandGame.getProfileStatsListener().getProfileLocalUnLockedWordCount();
        }

        if (wordLandGame.getGoogleAnalyticsListener() != null) {
            wordLandGame.getGoogleAnalyticsListener().sendScreen("Menu Screen");
        }

        // Lets the back key reach keyDown instead of the platform's default handling.
        Gdx.input.setCatchBackKey(true);
        // A new stage is built on every show, so the one from the previous show is freed first.
        if (stage != null) {
            stage.dispose();
            percentFreeBgTexture.dispose();
        }
        stage = new Stage();
        // The stage comes first so its buttons get taps before this screen's catch-all touch
        // handlers.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stage);
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);

        // All layout below is in raw pixels scaled by density; dp values are written as n *
        // density.
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        density = wordLandGame.density;

        // Each image uses the same pattern: the manager's copy if it is loaded, otherwise a
        // texture this screen owns and must free in dispose().
        if (wordLandGame.manager.isLoaded("menu_page_bg.png")) {
            bgTexture = wordLandGame.manager.get("menu_page_bg.png", Texture.class);
        } else {
            bgTexture = new Texture("menu_page_bg.png");
        }
        Image bgImage = new Image(bgTexture);
        bgImage.setFillParent(true);
        stage.addActor(bgImage);
        bgImage.setSize(width, height);

        // Header area spanning the full width and the top third of the screen. Its children are
        // positioned relative to its bottom edge at 2 * height / 3.
        WidgetGroup topLayout = new WidgetGroup();
        stage.addActor(topLayout);
        topLayout.setSize(width, height / 3);
        topLayout.setPosition(0, 2 * height / 3);

        // Baseline for the header, 120 dp below the top of the group. The name, level and bar are
        // placed further down from it.
        float y = (height / 3) - (120 * density);

        // The default texture must be set before setPlayerImage, which falls back to it.
        profileDefaultTexture = getDefaultProfileImage();
        setPlayerImage();
        // Adding the reused image to this new group takes it off the group of the previous show.
        topLayout.addActor(profileBgImage);
        profileBgImage.setSize(84 * density, 84 * density);
        profileBgImage.setPosition((width / 2) - (36 * density), y);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.fontColor = new Color(0xccccccff);
        labelStyle.font = Utils.getHelveticaLightFont(wordLandGame);

        Label.LabelStyle buttonLabelStyle = new Label.LabelStyle();
        buttonLabelStyle.font = Utils.getHelveticaMediumFont(wordLandGame);
        buttonLabelStyle.fontColor = new Color(0xffffffff);

        profileNameLabel = new Label(ProfileInfoSharedPreferences.getProfileName(), labelStyle);
        topLayout.addActor(profileNameLabel);
        profileNameLabel.setY(y - (45 * density));
        profileNameLabel.setAlignment(Align.center);
        profileNameLabel.setWrap(false);
        profileNameLabel.setWidth(width);

        // Starts with the stored level text; calculateLevel below replaces it from the current
        // unlocked word count.
        profileLevelLabel = new Label(getLevelText(ProfileInfoSharedPreferences.getProfileLevel()), labelStyle);
        topLayout.addActor(profileLevelLabel);
        profileLevelLabel.setFontScale(.7f);
        profileLevelLabel.setPosition((width / 4), y - (85 * density));

        // The bar group is half the screen width and starts at a quarter of it, so the bar is
        // centred horizontally.
        percentGroup = new WidgetGroup();
        topLayout.addActor(percentGroup);
        percentGroup.setPosition((width / 4), y - (80 * density));
        percentGroup.setSize((width / 2), (30 * density));

        // Dark track behind the progress fill, half the screen wide and 3 dp tall; with width 1080
        // and density 3 the Pixmap is 540 by 9 pixels.
        Pixmap pixmapForPercentFree = new Pixmap((int) (width / 2), (int) (3 * density), Pixmap.Format.RGBA8888);
        pixmapForPercentFree.setColor(0x2f3842ff);
        pixmapForPercentFree.fill();
        percentFreeBgTexture = new Texture(pixmapForPercentFree);
        // Texture holds its own copy of the pixel data, so the Pixmap can be freed straight away.
        pixmapForPercentFree.dispose();
        Image percentFreeBgImg = new Image(percentFreeBgTexture);
        percentGroup.addActor(percentFreeBgImg);
        percentFreeBgImg.setSize((width / 2), 3 * density);
        percentFreeBgImg.setPosition(0 * density, 20 * density);

        percentLabel = new Label("", labelStyle);
        topLayout.addActor(percentLabel);
        percentLabel.setFontScale(.7f);
        percentLabel.setPosition((3 * width / 4) - (30 * density), y - (75 * density));

        // Must follow the creation of the level label, the bar group and the percent label, all of
        // which it updates.
        calculateLevel();
        ProfileInfoSharedPreferences.setProfileLevelPercent(percent);

        Label.LabelStyle statTitleLabelStyle = new Label.LabelStyle();
        statTitleLabelStyle.fontColor = new Color(0x999999ff);
        statTitleLabelStyle.font = Utils.getHelveticaRegularFont(wordLandGame);

        Label.LabelStyle statValueLabelStyle = new Label.LabelStyle();
        statValueLabelStyle.fontColor = new Color(0xffffffff);
        statValueLabelStyle.font = Utils.getHelveticaLightFont(wordLandGame);

        // Stat row below the header, four columns each width / 4 wide at x = 0, w/4, w/2 and 3w/4.
        // Titles sit 65 dp and values 40 dp below the header's bottom edge.
        Label unlockedWordTitleLabel = new Label("A\u00e7\u0131lan Kelime", statTitleLabelStyle);
        stage.addActor(unlockedWordTitleLabel);
        unlockedWordTitleLabel.setPosition(0, (height - (height / 3)) - (65 * density));
        unlockedWordTitleLabel.setWidth(width / 4);
        unlockedWordTitleLabel.setAlignment(Align.center);
        unlockedWordTitleLabel.setFontScale(.7f);
        unlockedWordTitleLabel.setWrap(true);

        unlockedWordCountLabel = new Label("" + unlockedWord, statValueLabelStyle);
        stage.addActor(unlockedWordCountLabel);
        unlockedWordCountLabel.setFontScale(1f);
        unlockedWordCountLabel.setAlignment(Align.center);
        unlockedWordCountLabel.setWidth(width / 4);
        unlockedWordCountLabel.setPosition(0, (int) (height - (height / 3) - (40 * density)));

        Label scoreTitleLabel = new Label("Puan", statTitleLabelStyle);
        scoreTitleLabel.setFontScale(.7f);
        stage.addActor(scoreTitleLabel);
        scoreTitleLabel.setWidth(width / 4);
        scoreTitleLabel.setAlignment(Align.center);
        scoreTitleLabel.setPosition((width / 4), (int) (height - (height / 3) - (65 * density)));

        scoreCountLabel = new Label("" + score, statValueLabelStyle);
        stage.addActor(scoreCountLabel);
        scoreCountLabel.setFontScale(1);
        scoreCountLabel.setAlignment(Align.center);
        scoreCountLabel.setWidth(width / 4);
        scoreCountLabel.setPosition((width / 4), (int) (height - (height / 3) - (40 * density)));

        rankingTitleLabel = new Label("S\u0131ralama", statTitleLabelStyle);
        rankingTitleLabel.setFontScale(.7f);
        stage.addActor(rankingTitleLabel);
        rankingTitleLabel.setWidth(width / 4);
        rankingTitleLabel.setAlignment(Align.center);
        rankingTitleLabel.setPosition((width / 2), (int) (height - (height / 3) - (65 * density)));
        rankingTitleLabel.setWrap(true);

        rankingCountLabel = new Label("" + rank, statValueLabelStyle);

        // Without a login there is no rank, so the value shows a dash.
        if(!ProfileInfoSharedPreferences.isLogin())
        {
            rankingCountLabel.setText("-");
        }
        stage.addActor(rankingCountLabel);
        rankingCountLabel.setFontScale(1);
        rankingCountLabel.setAlignment(Align.center);
        rankingCountLabel.setWidth(width / 4);
        rankingCountLabel.setPosition((width / 2), (int) (height - (height / 3) - (40 * density)));

        Label hintTitleLabel = new Label("\u0130pucu", statTitleLabelStyle);
        hintTitleLabel.setFontScale(.7f);
        stage.addActor(hintTitleLabel);
        hintTitleLabel.setWidth(width / 4);
        hintTitleLabel.setAlignment(Align.center);
        hintTitleLabel.setPosition((3 * width / 4), (int) (height - (height / 3) - (65 * density)));

        final Label hintCountLabel = new Label(""+score, statValueLabelStyle);
        stage.addActor(hintCountLabel);
        hintCountLabel.setFontScale(1);
        hintCountLabel.setAlignment(Align.center);
        hintCountLabel.setWidth(width / 4);
        hintCountLabel.setPosition((3 * width / 4), (int) (height - (height / 3) - (40 * density)));
        // The hint count comes from the profile listener; the score text set in the constructor is
        // replaced at once.
        hintCountLabel.setText(""+wordLandGame.getProfileStatsListener().getHintCount());

        float buttonWidth = 220 * density;
        float buttonHeight = buttonWidth;

        // Spacing worked from a 220 dp square. With width 1080, height 1920 and density 3: button
        // 660, buttonPadding (1080 - 660) / 3.5 = 120, doublePadding (1056 - 660) / 3.5 ≈ 113.
        // That places the upper buttons at y ≈ 1056 - 330 - 113 = 613.
        float buttonPadding = (width - (buttonWidth)) / 3.5f;
        float doublePadding = ((0.55f * height) - buttonHeight) / 3.5f;
        float playButtonHeight = (110 * density);

        if (wordLandGame.manager.isLoaded("play_bg.png")) {
            playTexture = wordLandGame.manager.get("play_bg.png", Texture.class);
        } else {
            playTexture = new Texture("play_bg.png");
        }

        if (wordLandGame.manager.isLoaded("play_pressed_bg.png")) {
            playPressedTexture = wordLandGame.manager.get("play_pressed_bg.png", Texture.class);
        } else {
            playPressedTexture = new Texture("play_pressed_bg.png");
        }
        Button.ButtonStyle playButtonStyle = new Button.ButtonStyle();
        playButtonStyle.up = new TextureRegionDrawable(new TextureRegion(playTexture));
        playButtonStyle.down = new TextureRegionDrawable(new TextureRegion(playPressedTexture));

        Button playButton = new Button(playButtonStyle);
        stage.addActor(playButton);
        playButton.setSize(110 * density, playButtonHeight);
        // Upper row of the 2 by 2 button grid: play on the left, leaderboards mirrored on the
        // right at width - 110 dp - buttonPadding.
        playButton.setPosition((buttonPadding), (0.55f * height) - (playButtonHeight / 1) - doublePadding);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (wordLandGame.getGoogleAnalyticsListener() != null) {
                    wordLandGame.getGoogleAnalyticsListener().sendEvent("Game", "Menu", "Play Game");
                }
                // Words and levels are built before either target screen is created, so both start
                // with fresh data.
                wordLandGame.constructWords();
                wordLandGame.constructLevels();
                int unlockedWordCount;
                // Reads the count again at tap time rather than using the unlockedWord field from
                // show().
                if(ProfileInfoSharedPreferences.isLogin()) {
                    unlockedWordCount = ProfileInfoSharedPreferences.getProfileUnLockedWordCount();
                }else
                {
                    unlockedWordCount = wordLandGame.getProfileStatsListener().getProfileLocalUnLockedWordCount();
                }

                // The tutorial opens automatically only the first time, when it has not been shown
                // and no word is unlocked yet. The flag is set so later taps go straight to the
                // game.
                if (!wordLandGame.getProfileStatsListener().isTutorialShown() && unlockedWordCount == 0) {
                    wordLandGame.setScreen(new TutorialScreen(wordLandGame, true));
                    wordLandGame.getProfileStatsListener().setIsTutorialShown(true);
                } else {
                    wordLandGame.setScreen(new WordLandGameScreen(wordLandGame));
                }
                // Only requests a collection; the menu's widgets are still referenced by this
                // screen.
                System.gc();
            }
        });

        if (wordLandGame.manager.isLoaded("play_icon.png")) {
            playIconTexture = wordLandGame.manager.get("play_icon.png", Texture.class);
        } else {
            playIconTexture = new Texture("play_icon.png");
        }
        // Linear filtering smooths the icon when it is scaled to 60 dp.
        playIconTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        Image playIconImage = new Image(playIconTexture);
        stage.addActor(playIconImage);
        // The icon and the label are drawn over the button but do not take touches, so taps on
        // them still reach the button underneath.
        playIconImage.setTouchable(Touchable.disabled);
        playIconImage.setSize(60 * density, 60 * density);
        playIconImage.setPosition(buttonPadding + (25 * density), (0.55f * height) - (70 * density) - (doublePadding / 1));

        Label playLabel = new Label("Oyna", buttonLabelStyle);
        stage.addActor(playLabel);
        playLabel.setPosition(buttonPadding, (0.55f * height) - (90 * density) - (doublePadding / 1));
        playLabel.setSize(110 * density, 30 * density);
        playLabel.setAlignment(Align.center);
        playLabel.setTouchable(Touchable.disabled);
        playLabel.setFontScale(.7f);

        if (wordLandGame.manager.isLoaded("leaderboards_bg.png")) {
            leaderboardsTexture = wordLandGame.manager.get("leaderboards_bg.png", Texture.class);
        } else {
            leaderboardsTexture = new Texture("leaderboards_bg.png");
        }
        if (wordLandGame.manager.isLoaded("leaderboards_pressed_bg.png")) {
            leaderboardsPressedTexture = wordLandGame.manager.get("leaderboards_pressed_bg.png", Texture.class);
        } else {
            leaderboardsPressedTexture = new Texture("leaderboards_pressed_bg.png");
        }
        Button.ButtonStyle leaderboardsButtonStyle = new Button.ButtonStyle();
        leaderboardsButtonStyle.up = new TextureRegionDrawable(new TextureRegion(leaderboardsTexture));
        leaderboardsButtonStyle.down = new TextureRegionDrawable(new TextureRegion(leaderboardsPressedTexture));
        Button leaderboardsButton = new Button(leaderboardsButtonStyle);
        stage.addActor(leaderboardsButton);
        leaderboardsButton.setSize(110 * density, playButtonHeight);
        // Leaderboards open only when a social listener exists; otherwise the tap only reports the
        // analytics event when that listener exists.
        leaderboardsButton.setPosition(width - 110 * density - (buttonPadding), (0.55f * height) - (playButtonHeight / 1) - doublePadding);
        leaderboardsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (wordLandGame.getGoogleAnalyticsListener() != null)
                    wordLandGame.getGoogleAnalyticsListener().sendEvent("Game", "Menu", "Leaderboards");
                if (wordLandGame.getSocialGameListener() != null)
                    wordLandGame.getSocialGameListener().showLeaderBoards();
            }
        });

        if (wordLandGame.manager.isLoaded("leaderboards_icon.png")) {
            leaderboardsIconTexture = wordLandGame.manager.get("leaderboards_icon.png", Texture.class);
        } else {
            leaderboardsIconTexture = new Texture("leaderboards_icon.png");
        }
        leaderboardsIconTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        Image leaderboardsIconImage = new Image(leaderboardsIconTexture);
        stage.addActor(leaderboardsIconImage);
        leaderboardsIconImage.setTouchable(Touchable.disabled);
        leaderboardsIconImage.setSize(60 * density, 60 * density);
        leaderboardsIconImage.setPosition(width - (85 * density) - (buttonPadding), (0.55f * height) - (70 * density) - (doublePadding / 1));

        Label leaderboardsLabel = new Label("S\u0131ralamalar", buttonLabelStyle);
        stage.addActor(leaderboardsLabel);
        leaderboardsLabel.setPosition(width - 110 * density - (buttonPadding), (0.55f * height) - (90 * density) - (doublePadding / 1));
        leaderboardsLabel.setSize(110 * density, 30 * density);
        leaderboardsLabel.setAlignment(Align.center);
        leaderboardsLabel.setTouchable(Touchable.disabled);
        leaderboardsLabel.setFontScale(.7f);

        if (wordLandGame.manager.isLoaded("achievement_bg.png")) {
            achievementsTexture = wordLandGame.manager.get("achievement_bg.png", Texture.class);
        } else {
            achievementsTexture = new Texture("achievement_bg.png");
        }
        if (wordLandGame.manager.isLoaded("achievement_pressed_bg.png")) {
            achievementsPressedTexture = wordLandGame.manager.get("achievement_pressed_bg.png", Texture.class);
        } else {
            achievementsPressedTexture = new Texture("achievement_pressed_bg.png");
        }
        Button.ButtonStyle achievementsButtonStyle = new Button.ButtonStyle();
        achievementsButtonStyle.up = new TextureRegionDrawable(new TextureRegion(achievementsTexture));
        achievementsButtonStyle.down = new TextureRegionDrawable(new TextureRegion(achievementsPressedTexture));
        Button achievementsButton = new Button(achievementsButtonStyle);
        stage.addActor(achievementsButton);
        achievementsButton.setSize(110 * density, 110 * density);
        // Lower row of the grid, doublePadding above the bottom edge, with achievements on the
        // left and settings on the right.
        achievementsButton.setPosition((buttonPadding), (doublePadding / 1));
        achievementsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (wordLandGame.getGoogleAnalyticsListener() != null)
                    wordLandGame.getGoogleAnalyticsListener().sendEvent("Game", "Menu", "Achievements");
                if (wordLandGame.getSocialGameListener() != null)
                    wordLandGame.getSocialGameListener().showAchievements();
            }
        });

        if (wordLandGame.manager.isLoaded("achievement_icon.png")) {
            achievementsIconTexture = wordLandGame.manager.get("achievement_icon.png", Texture.class);
        } else {
            achievementsIconTexture = new Texture("achievement_icon.png");
        }
        achievementsIconTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        Image achievementsIconImage = new Image(achievementsIconTexture);
        stage.addActor(achievementsIconImage);
        achievementsIconImage.setTouchable(Touchable.disabled);
        achievementsIconImage.setSize(60 * density, 60 * density);
        achievementsIconImage.setPosition(buttonPadding + (25 * density), (40 * density) + (doublePadding / 1));

        Label achievementsLabel = new Label("Ba\u015far\u0131lar", buttonLabelStyle);
        stage.addActor(achievementsLabel);
        achievementsLabel.setPosition((buttonPadding), (20 * density) + (doublePadding / 1));
        achievementsLabel.setSize(110 * density, 30 * density);
        achievementsLabel.setAlignment(Align.center);
        achievementsLabel.setTouchable(Touchable.disabled);
        achievementsLabel.setFontScale(.7f);

        if (wordLandGame.manager.isLoaded("settings_bg.png")) {
            settingsTexture = wordLandGame.manager.get("settings_bg.png", Texture.class);
        } else {
            settingsTexture = new Texture("settings_bg.png");
        }
        if (wordLandGame.manager.isLoaded("settings_pressed_bg.png")) {
            settingsPressedTexture = wordLandGame.manager.get("settings_pressed_bg.png", Texture.class);
        } else {
            settingsPressedTexture = new Texture("settings_pressed_bg.png");
        }
        Button.ButtonStyle settingsButtonStyle = new Button.ButtonStyle();
        settingsButtonStyle.up = new TextureRegionDrawable(new TextureRegion(settingsTexture));
        settingsButtonStyle.down = new TextureRegionDrawable(new TextureRegion(settingsPressedTexture));
        Button settingsButton = new Button(settingsButtonStyle);
        stage.addActor(settingsButton);
        settingsButton.setSize(110 * density, playButtonHeight);
        settingsButton.setPosition(width - 110 * density - (buttonPadding), (doublePadding / 1));
        settingsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (wordLandGame.getGoogleAnalyticsListener() != null)
                    wordLandGame.getGoogleAnalyticsListener().sendEvent("Game", "Menu", "Settings");

                // On Android the native settings screen opens through the command listener. On
                // other platforms the game switches to its own preference screen.
                if (Gdx.app.getType() == ApplicationType.Android) {
                    if(wordLandGame.getRunNativeCommandsListener() != null)
                    {
                        wordLandGame.getRunNativeCommandsListener().openSettings();
                    }
                } else {
                    wordLandGame.setScreen(wordLandGame.getPreferenceScreen());
                    System.gc();
                }

            }
        });

        if (wordLandGame.manager.isLoaded("settings_icon.png")) {
            settingsIconTexture = wordLandGame.manager.get("settings_icon.png", Texture.class);
        } else {
            settingsIconTexture = new Texture("settings_icon.png");
        }
        settingsIconTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        Image settingsIconImage = new Image(settingsIconTexture);
        stage.addActor(settingsIconImage);
        settingsIconImage.setTouchable(Touchable.disabled);
        settingsIconImage.setSize(60 * density, 60 * density);
        settingsIconImage.setPosition(width - (85 * density) - (buttonPadding), (40 * density) + (doublePadding / 1));

        Label settingsLabel = new Label("Ayarlar", buttonLabelStyle);
        stage.addActor(settingsLabel);
        settingsLabel.setPosition(width - 110 * density - (buttonPadding), (20 * density) + (doublePadding / 1));
        settingsLabel.setSize(110 * density, 30 * density);
        settingsLabel.setAlignment(Align.center);
        settingsLabel.setTouchable(Touchable.disabled);
        settingsLabel.setFontScale(.7f);

        // Help button in the bottom right corner. Its textures are local variables and are not
        // part of dispose().
        Texture tutorialTexture,tutorialPressedTexture;
        if (wordLandGame.manager.isLoaded("help.png")) {
            tutorialTexture = wordLandGame.manager.get("help.png", Texture.class);
        } else {
            tutorialTexture = new Texture("help.png");
        }

        if (wordLandGame.manager.isLoaded("help_pressed.png")) {
            tutorialPressedTexture = wordLandGame.manager.get("help_pressed.png", Texture.class);
        } else {
            tutorialPressedTexture = new Texture("help_pressed.png");
        }

        Button.ButtonStyle tutorialButtonStyle = new Button.ButtonStyle();
        tutorialButtonStyle.up = new TextureRegionDrawable(new TextureRegion(tutorialTexture));
        tutorialButtonStyle.down = new TextureRegionDrawable(new TextureRegion(tutorialPressedTexture));

        Button tutorialButton = new Button(tutorialButtonStyle);
        stage.addActor(tutorialButton);
        tutorialButton.setSize(36 * density, 36 * density);
        tutorialButton.setPosition(width - (46 * density), (10 * density));
        tutorialButton.setTouchable(Touchable.enabled);
        // Removes any listener already attached, including the one Button adds in its constructor,
        // so only the listener added next reacts to taps.
        tutorialButton.clearListeners();
        tutorialButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                wordLandGame.getProfileStatsListener().setIsTutorialShown(true);
                wordLandGame.setScreen(new TutorialScreen(wordLandGame, false));
                System.gc();
            }
        });

        // Rate and quest buttons exist only on Android, so questsButton and rateButton stay null
        // elsewhere. setPlayerStats checks questsButton for that reason.
        if (Gdx.app.getType() == ApplicationType.Android) {

            Texture rateTexture;
            if (wordLandGame.manager.isLoaded("rate.png")) {
                rateTexture = wordLandGame.manager.get("rate.png", Texture.class);
            } else {
                rateTexture = new Texture("rate.png");
            }

            Button.ButtonStyle rateButtonStyle = new Button.ButtonStyle();
            rateButtonStyle.up = new TextureRegionDrawable(new TextureRegion(rateTexture));
            // Up and down use the same texture, so the button shows no pressed look.
            rateButtonStyle.down = new TextureRegionDrawable(new TextureRegion(rateTexture));

            rateButton = new Button(rateButtonStyle);
            stage.addActor(rateButton);
            rateButton.setSize(32 * density, 32 * density);
            rateButton.setPosition(width - (40 * density), height - (40 * density));
            rateButton.setTouchable(Touchable.enabled);
            rateButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if(wordLandGame.getRunNativeCommandsListener() != null)
                    {
                        wordLandGame.getRunNativeCommandsListener().openMarketUrl();
                    }
                }
            });

            Texture questsTexture;
            if (wordLandGame.manager.isLoaded("games_quests_white.png")) {
                questsTexture = wordLandGame.manager.get("games_quests_white.png", Texture.class);
            } else {
                questsTexture = new Texture("games_quests_white.png");
            }

            Button.ButtonStyle questsButtonStyle = new Button.ButtonStyle();
            questsButtonStyle.up = new TextureRegionDrawable(new TextureRegion(questsTexture));
            questsButtonStyle.down = new TextureRegionDrawable(new TextureRegion(questsTexture));

            questsButton = new Button(questsButtonStyle);
            stage.addActor(questsButton);
            questsButton.setSize(32 * density, 32 * density);
            questsButton.setPosition(width - (90 * density), height - (40 * density));
            questsButton.setTouchable(Touchable.enabled);
            questsButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if(wordLandGame.getSocialGameListener() != null)
                    {
                        wordLandGame.getSocialGameListener().showQuests();
                    }
                }
            });

            // Quests need a signed-in player, so the button is hidden after a sign-out and shown
            // again by setPlayerStats after a login.
            if (ProfileInfoSharedPreferences.isLogin()) {
                questsButton.setVisible(true);
            } else {
                questsButton.setVisible(false);
            }
            // Adds the quest count badge beside the quest button, now that the stage exists.
            setQuests();
        }

        // FPS COUNT //
        Label.LabelStyle fpslabelStyle = new Label.LabelStyle();
        fpslabelStyle.fontColor = new Color(0xff0000ff);
        fpslabelStyle.font = Utils.getHelveticaRegularFont(wordLandGame);

        fpsLabel = new Label("", fpslabelStyle);
        fpsLabel.setFontScale(.7f);
        stage.addActor(fpsLabel);
        fpsLabel.setPosition(20, 20);
        // FPS COUNT //


        if(wordLandGame.getSocialGameListener() != null && wordLandGame.getSocialGameListener().isAuthanticated())
        {
            // Only asks for fresh stats. Nothing in this method waits for the answer or uses it.
            wordLandGame.getSocialGameListener().getPlayerStats();
        }

        // Grants one hint at most once per window. The next grant time is set 8 * 60 * 60 * 1000 =
        // 28,800,000 ms, or eight hours, ahead, and the new count is written to the label at once.
        if(wordLandGame.getProfileStatsListener().getHintShownMilles() < System.currentTimeMillis())
        {
            wordLandGame.getProfileStatsListener().setHintShownMilles(System.currentTimeMillis()+(8*60*60*1000));
            wordLandGame.getProfileStatsListener().setHintCount(wordLandGame.getProfileStatsListener().getHintCount()+1);
            hintCountLabel.setText(""+wordLandGame.getProfileStatsListener().getHintCount());
            // The toast is shown one second later, on the stage current at that moment.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    Toast toast = new Toast(wordLandGame, stage);
                    toast.setToast("Tebrikler, ipucu kazand\u0131n\u0131z.", Toast.Style.INFO);
                    toast.show();
                }
            }, 1);
        }

        // The rate popup also waits one second after the menu is built.
        if(wordLandGame.getRunNativeCommandsListener() != null && wordLandGame.getRunNativeCommandsListener().canShowRateAppPopup())
        {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    showAlertPopup();
                }
            }, 1);
        }
    }

    /**
     * Clears to black every frame, then advances and draws the stage.
     */
    @Override
    public void render(float delta) {
        Gdx.gl20.glClearColor(0, 0, 0, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    /**
     * Passing true centres the camera on the new viewport size.
     */
    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
    /**
     * Reverses the sign-in button visibility set at the start of show().
     */
    @Override
    public void hide() {
        if(wordLandGame.getRunNativeCommandsListener() != null)
        {
            wordLandGame.getRunNativeCommandsListener().changeVisibilitySignInButon(false);
        }
    }

    @Override
    public void dispose() {
        // Only textures this screen created itself are disposed; those of the AssetManager stay
        // loaded for the other screens. The catch swallows everything, so a failure part way
        // through leaves the rest of the textures undisposed without any sign.
        try {
            stage.dispose();
            if (percentFreeBgTexture != null) percentFreeBgTexture.dispose();
            if (bgTexture != null && !wordLandGame.manager.containsAsset(bgTexture)) bgTexture.dispose();
            if (playTexture != null && !wordLandGame.manager.containsAsset(playTexture)) playTexture.dispose();
            if (settingsIconTexture != null && !wordLandGame.manager.containsAsset(settingsIconTexture)) settingsIconTexture.dispose();
            if (achievementsTexture != null && !wordLandGame.manager.containsAsset(achievementsTexture)) achievementsTexture.dispose();
            if (leaderboardsTexture != null && !wordLandGame.manager.containsAsset(leaderboardsTexture)) leaderboardsTexture.dispose();
            if (leaderboardsIconTexture != null && !wordLandGame.manager.containsAsset(leaderboardsIconTexture)) leaderboardsIconTexture.dispose();
            if (playIconTexture != null && !wordLandGame.manager.containsAsset(playIconTexture)) playIconTexture.dispose();
            if (settingsTexture != null && !wordLandGame.manager.containsAsset(settingsTexture)) settingsTexture.dispose();
            if (achievementsIconTexture != null && !wordLandGame.manager.containsAsset(achievementsIconTexture)) achievementsIconTexture.dispose();
            if (playPressedTexture != null && !wordLandGame.manager.containsAsset(playPressedTexture)) playPressedTexture.dispose();
            if (leaderboardsPressedTexture != null && !wordLandGame.manager.containsAsset(leaderboardsPressedTexture)) leaderboardsPressedTexture.dispose();
            if (achievementsPressedTexture != null && !wordLandGame.manager.containsAsset(achievementsPressedTexture)) achievementsPressedTexture.dispose();
            if (settingsPressedTexture != null && !wordLandGame.manager.containsAsset(settingsPressedTexture)) settingsPressedTexture.dispose();
            // The bar textures are always created by this screen, so they are freed without
            // checking the manager, and their fields are cleared.
            if (percentLoginTexture != null) {
                percentLoginTexture.dispose();
                percentLoginTexture = null;
            }
            if (percentTexture != null) {
                percentTexture.dispose();
                percentTexture = null;
            }
        }catch (Exception e){}
    }

    /**
     * Frees both cached bar textures and clears the fields. The next setLevelPercent then uploads
     * a new texture for the current login state.
     */
    public void disposePercentTextures()
    {
        if (percentLoginTexture != null) {
            percentLoginTexture.dispose();
            percentLoginTexture = null;
        }
        if (percentTexture != null) {
            percentTexture.dispose();
            percentTexture = null;
        }
    }

    /**
     * Turns current / total into percent and the filled bar width. For example, 15 of 20 gives
     * rate 0.75, percent 75 and a width of 0.75 * width / 2. The percent field this sets is later
     * written to preferences.
     */
    private void setLevelPercent(float current, float total) {
        float rate = current / total;
        percent = 100 * rate;
        // Width of the fill in pixels, used for the Pixmap here and for the image size below.
        int percentFullWidth = (int) ((width / 2) * rate);
        Pixmap pixmapForPercentFull = new Pixmap(percentFullWidth, (int) (3 * density), Pixmap.Format.RGBA8888);
        pixmapForPercentFull.setColor(0x38d2ccff);
        pixmapForPercentFull.fill();

        Texture percentFullBgTexture;
        // A cached texture is uploaded only when none exists for the current login state; after
        // that the Pixmap built above is not used.
        if(!ProfileInfoSharedPreferences.isLogin())
        {
            if (percentTexture == null)
                percentTexture = new Texture(pixmapForPercentFull);
            percentFullBgTexture = percentTexture;
        }else {
            if (percentLoginTexture == null)
                percentLoginTexture = new Texture(pixmapForPercentFull);
            percentFullBgTexture = percentLoginTexture;
        }
        // The texture keeps its own copy of the pixels, so the Pixmap can be freed now.
        pixmapForPercentFull.dispose();
        // The image is created on the first call after show() and added to the bar group 20 dp up,
        // level with the track. Later calls only swap its texture.
        if (percentBgImg == null) {
            percentBgImg = new Image(percentFullBgTexture);
            percentGroup.addActor(percentBgImg);
            percentBgImg.setPosition(0 * density, 20 * density);
        } else {
            percentBgImg.setDrawable(new TextureRegionDrawable(new TextureRegion(percentFullBgTexture)));
        }
        // The length shown comes from this size, not from the texture's width, since the cached
        // texture is reused for every rate.
        percentBgImg.setSize((int) ((width / 2) * rate), (3 * density));
        setPercentLabelText();
    }

    /**
     * Floors before casting, so 74.9 shows as 74 and the label never rounds up to the next whole
     * number.
     */
    private void setPercentLabelText() {
        percentLabel.setText("%" + (int) Math.floor(percent));
    }

    /**
     * Static version of the level lookup in calculateLevel, with the same cap, level 24 above
     * the cap, and level 1 when there is no match.
     */
    public static int getLevel(int unLockedWordCount) {
        int level = 1;
        if (unLockedWordCount <= 0) {
            level = 1;
        } else {
            if (unLockedWordCount <= LevelConstants.LEVEL_24_MAX_UNLOCKED_WORD_COUNT) {
                for (int i = 0; i < LevelConstants.levelPoints.length; i++) {
                    float[] levelPoint = LevelConstants.levelPoints[i];
                    float min = levelPoint[0];
                    float max = levelPoint[1];
                    // Bounds are inclusive and the first match wins. A count equal to one range's
                    // max and the next range's min belongs to the earlier level.
                    if (min <= unLockedWordCount && max >= unLockedWordCount) {
                        level = (i + 1);
                        break;
                    }
                }
            } else {
                level = 24;
            }
        }
        return level;
    }

    /**
     * Same lookup as getLevel, but it returns the progress within the matched level from 0 to 100.
     * It gives 0 for counts of zero or less and 100 above the cap. With min 10, max 30 and a count
     * of 25 it returns 75.
     */
    public static float getLevelPercent(int unLockedWordCount) {
        float percent = 0;
        if (unLockedWordCount <= 0) {
            percent = 0;
        } else {
            if (unLockedWordCount <= LevelConstants.LEVEL_24_MAX_UNLOCKED_WORD_COUNT) {
                for (int i = 0; i < LevelConstants.levelPoints.length; i++) {
                    float[] levelPoint = LevelConstants.levelPoints[i];
                    float min = levelPoint[0];
                    float max = levelPoint[1];
                    if (min <= unLockedWordCount && max >= unLockedWordCount) {
                        float total = (max - min);
                        float currentUnlockedCount = unLockedWordCount - min;
                        float rate = currentUnlockedCount / total;
                        percent = 100 * rate;
                        break;
                    }
                }
            } else {
                percent = 100;
            }
        }
        return percent;
    }

    /**
     * Shared label text for the level, used both for the initial header and by calculateLevel.
     */
    public static String getLevelText(int level) {
        return "Seviye " + level;
    }

    /**
     * Updates the name label in place. Any exception is ignored, for example when it is called
     * before show() has created the label, so the call then does nothing.
     */
    public void setPlayerName() {
        try{
            profileNameLabel.setText(ProfileInfoSharedPreferences.getProfileName());
        }catch(Exception e)
        {

        }
    }

    /**
     * Shows the profile photo for a logged-in user, or the default image otherwise. The photo is
     * decoded from Base64 only once and cached in profileTexture. Later photo changes are not
     * picked up while the cache is set; signing out clears it.
     */
    public void setPlayerImage() {
       // All paths end with profileBgImage showing some texture. Any failure, including a photo
       // that cannot be decoded, falls back to profileDefaultTexture.
       try{
           System.out.println("photo will set");
            Texture profileTextureToSet = profileDefaultTexture;
            String photoString;
            if (ProfileInfoSharedPreferences.isLogin()) {
                photoString = ProfileInfoSharedPreferences.getProfileImage();
                if (photoString != null) {
                    if (profileTexture == null) {
                        System.out.println("photo not null will set");
                        // The stored photo is Base64 text. decodeLines turns it back into encoded
                        // image bytes, which the Pixmap constructor then decodes.
                        byte[] photoBytes = Base64Coder.decodeLines(photoString);
                        try {
                            Pixmap pixmap = new Pixmap(photoBytes, 0, photoBytes.length);
                            if(pixmap != null)
                            {
                                System.out.println("pixmap not null will set");
                                // The texture keeps the pixels, so the Pixmap is freed right
                                // after; the texture lives on in profileTexture.
                                profileTexture = new Texture(pixmap);
                                pixmap.dispose();
                                profileTextureToSet = profileTexture;
                            }
                        } catch (Exception e) {
                            System.out.println(""+e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        profileTextureToSet = profileTexture;
                    }
                }
            } else if (profileTexture != null) {
                // A signed-out player's photo is dropped, so the next account shows its own.
                profileTexture.dispose();
                profileTexture = null;
            }
            // Linear filtering because the image is scaled to 84 dp.
            profileTextureToSet.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            if (profileBgImage == null) {
                profileBgImage = new Image(profileTextureToSet);
            } else {
                profileBgImage.setDrawable(new TextureRegionDrawable(new TextureRegion(profileTextureToSet)));
            }
        }catch (Exception e){
           System.out.println(""+e.getMessage());
           e.printStackTrace();
            Texture profileTextureToSet = profileDefaultTexture;
            if (profileBgImage == null) {
                profileBgImage = new Image(profileTextureToSet);
            } else {
                profileBgImage.setDrawable(new TextureRegionDrawable(new TextureRegion(profileTextureToSet)));
            }
        }
    }

    /**
     * Returns the manager's copy when it is loaded, otherwise a new texture on each call.
     */
    private Texture getDefaultProfileImage(){
        if (wordLandGame.manager.isLoaded("account.png")) {
            return wordLandGame.manager.get("account.png", Texture.class);
        } else {
            return  new Texture("account.png");
        }
    }

    /**
     * Re-reads the stats from the same sources as show() and updates the existing labels, the
     * quest button and the level bar in place. Any exception is ignored, so a call before show()
     * has built the widgets does nothing.
     */
    public void setPlayerStats() {
        try {
          if(ProfileInfoSharedPreferences.isLogin()) {
              score = ProfileInfoSharedPreferences.getProfileScore();
              rank = ProfileInfoSharedPreferences.getProfileRank();
              unlockedWord = ProfileInfoSharedPreferences.getProfileUnLockedWordCount();
              rankingCountLabel.setText("" + rank);
              if(questsButton != null)
              {
                  questsButton.setVisible(true);
              }
          }else
          {
              score = wordLandGame.getProfileStatsListener().getProfileLocalScore();
              unlockedWord = wordLandGame.getProfileStatsListener().getProfileLocalUnLockedWordCount();
              rankingCountLabel.setText( "-");
              if(questsButton != null)
              {
                  questsButton.setVisible(false);
              }
          }
            unlockedWordCountLabel.setText("" + unlockedWord);
            scoreCountLabel.setText("" + score);
            // Runs after unlockedWord has been reloaded above, so the level and bar match the new
            // count.
            calculateLevel();
           ProfileInfoSharedPreferences.setProfileLevelPercent(percent);
        } catch (Exception e) {}
    }

    /**
     * Shows a badge for the game's quest count, only for logged-in players. Counts above 3 use the
     * same image as 3: five quests load "badge3.png". A zero count or a logged-out player hides an
     * existing badge.
     */
    public void setQuests() {
        int questCount = wordLandGame.questCount;
        if(ProfileInfoSharedPreferences.isLogin()) {
            if (questCount > 0) {
                if (questCount > 3) {
                    questCount = 3;
                }
                String fileName = "badge" + questCount + ".png";
                Texture badgeTexture;
                // Linear filtering is set only on textures created here; the manager's copy keeps
                // its own settings.
                if (wordLandGame.manager.isLoaded(fileName)) {
                    badgeTexture = wordLandGame.manager.get(fileName, Texture.class);
                } else {
                    badgeTexture = new Texture(fileName);
                    badgeTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
                }
                // The badge is created and placed once per stage and later only has its image
                // swapped. A badge hidden earlier is not made visible again on this branch.
                if (badgeImage == null) {
                    badgeImage = new Image(badgeTexture);
                    stage.addActor(badgeImage);
                    badgeImage.setSize(22 * density, 22 * density);
                    badgeImage.setPosition(width - (72 * density), (height - (22 * density)));
                    badgeImage.setVisible(true);
                } else {
                    badgeImage.setDrawable(new TextureRegionDrawable(new TextureRegion(badgeTexture)));
                }
            } else {
                if (badgeImage != null)
                {
                    badgeImage.setVisible(false);
                }
            }
        }else
        {
            if (badgeImage != null)
            {
                badgeImage.setVisible(false);
            }
        }
    }

    /**
     * Reports the bonus achievement for the single band the stored unlocked word count falls in
     * and reveals the next one. For example, 120 words reports achievement 12 and reveals 13; 1000
     * or more reports 19 only. Lower bands are not reported again. A null listener throws inside
     * the try and only prints the stack trace.
     */
    public void revealBonusAchivements() {
        try {
            long unLockedWordCount = ProfileInfoSharedPreferences.getProfileUnLockedWordCount();
            if (unLockedWordCount >= 10 && unLockedWordCount < 50) {
                socialGameListener.reportAchievement(10, ScoreConstants.BONUS_10);
                socialGameListener.revealAchievement(11);

            } else if (unLockedWordCount >= 50 && unLockedWordCount < 100) {
                socialGameListener.reportAchievement(11, ScoreConstants.BONUS_50);
                socialGameListener.revealAchievement(12);

            } else if (unLockedWordCount >= 100 && unLockedWordCount < 250) {
                socialGameListener.reportAchievement(12, ScoreConstants.BONUS_100);
                socialGameListener.revealAchievement(13);

            } else if (unLockedWordCount >= 250 && unLockedWordCount < 500) {
                socialGameListener.reportAchievement(13, ScoreConstants.BONUS_250);
                socialGameListener.revealAchievement(14);
            } else if (unLockedWordCount >= 500 && unLockedWordCount < 750) {
                socialGameListener.reportAchievement(14, ScoreConstants.BONUS_500);
                socialGameListener.revealAchievement(15);
            } else if (unLockedWordCount >= 750 && unLockedWordCount < 1000) {
                socialGameListener.reportAchievement(15, ScoreConstants.BONUS_750);
                socialGameListener.revealAchievement(19);
            } else if (unLockedWordCount >= 1000) {
                socialGameListener.reportAchievement(19, ScoreConstants.BONUS_1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key, caught through setCatchBackKey in show(), exits the application. The event is
     * still reported as unhandled.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            Gdx.app.exit();
        }
        return false;
    }

    /**
     * Touches the stage does not handle are claimed here, so they stop at this screen.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    /**
     * Builds a rate-the-app dialog the first time it is called, with a title, a wrapped message
     * and two full-width buttons, then shows it on the current stage. Both buttons remove the
     * dialog, and the yes button also opens the store page through the native command listener
     * when there is one.
     */
    public void showAlertPopup() {
        if (dialog == null) {
            int dialogWidth = (int)(width - 40 * density);
            Window.WindowStyle dialogStyle = WordLandStyles.getDialogStyle(wordLandGame, dialogWidth, (int)(200 * density), Color.WHITE);
            dialog = new Dialog("", dialogStyle);

            TextButton yesButton = new TextButton("\u015eimdi Oyla",
                                                  WordLandStyles.getRectangleButtonStyle(wordLandGame, new Color(0x009688ff),
                                                                                        new Color(0x00796bff), Color.WHITE,
                                                                                        (int)(dialogWidth - 20 * density), (int)(42 * density), density));
            TextButton noButton  = new TextButton("Hay\u0131r, Te\u015fekk\u00fcrler",
                                                  WordLandStyles.getRectangleButtonStyle(wordLandGame, new Color(0xe53935ff),
                                                                                        new Color(0xb71c1cff), Color.WHITE,
                                                                                        (int)(dialogWidth - 20 * density), (int)(42 * density), density));

            Label titleLabel = new Label("Oy Ver!", WordLandStyles.getLabelStyle(new Color(0x333333ff), Utils.getHelveticaBoldFont(wordLandGame)));
            titleLabel.setFontScale(0.8f);
            Label messageLabel = new Label("5x5 - Kelime oyunumuza oy vermek ister misiniz?", WordLandStyles.getLabelStyle(new Color(0x333333ff), Utils.getHelveticaRegularFont(wordLandGame)));
            messageLabel.setFontScale(0.65f);
            messageLabel.setWrap(true);
            // add listeners
            noButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    dialog.remove();
                }
            });

            yesButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    dialog.remove();
                    if(wordLandGame.getRunNativeCommandsListener() != null)
                    {
                        wordLandGame.getRunNativeCommandsListener().openMarketUrl();
                    }
                }
            });

            //align dialog
            dialog.getContentTable().add(titleLabel).align(Align.left).padBottom(15 * density);
            dialog.getContentTable().row();
            // The message is given a fixed width so its wrapping has a width to work from inside
            // the table.
            dialog.getContentTable().add(messageLabel).padBottom(15 * density).width(dialogWidth - 20 * density);
            dialog.getContentTable().row();
            dialog.getContentTable().add(yesButton);
            dialog.getContentTable().row();
            dialog.getContentTable().add(noButton);
        }

        // Any exception from showing the dialog is ignored, so the menu stays usable without the
        // popup.
        try {
            dialog.show(stage);
        } catch (Exception e) {
        }
    }
}
