/*
 * Sets up the game on start-up and serves shared game data to the screens. The constructor splits
 * one platform listener object into five typed callback handles that the rest of the game reaches
 * through getters. create() takes screen metrics, sets the aspect flags and density, creates ads
 * and opens the splash screen. Word lists, countries, keywords and levels are each parsed from a
 * bundled JSON file on first request and cached in a field. The nested interfaces are the
 * callbacks the platform object is cast to.
 */
package com.obrilio.wordland;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obrilio.wordland.model.Keyword;
import com.obrilio.wordland.model.Level;
import com.obrilio.wordland.model.Word;

import java.util.ArrayList;

/**
 * Screens reach shared state through the one instance passed to them, such as the asset manager,
 * the metrics, the counters and the data lists.
 */
public class WordLandGame extends Game {
    private MenuScreen menuScreen;
    private PreferenceScreen preferenceScreen;
    /**
     * Created with the game and disposed in dispose(), so assets loaded through it live until
     * shutdown.
     */
    public AssetManager manager = new AssetManager();
    /**
     * Holds screen height divided by 640 once create() has run, so sizes written for a
     * 640-unit-tall layout scale to the device, e.g. 1280 px gives 2.0.
     */
    public float density;
    
    
    /**
     * At most one of these two flags is set by create(); both stay false on tall screens.
     */
    public boolean isWidthScreen = false;//aspect ratio
    public boolean isTooWidthScreen = false;//aspect ratio

    public int playedHandCount = 0;
    public int questCount = 0;

    private ArrayList<Keyword> keywords;
    private ArrayList<Level> levels = new ArrayList<Level>();
    /**
     * Raw pixel size taken in create(); zero until then.
     */
    public int width, height;
    private ArrayList<Word> allWords4 = new ArrayList<Word>();
    private ArrayList<Word> allWords5 = new ArrayList<Word>();
    private ArrayList<Word> allWords6 = new ArrayList<Word>();
    private ArrayList<Word> allWords7 = new ArrayList<Word>();
    private ArrayList<Word> allWords8 = new ArrayList<Word>();

    private ArrayList<Word> countries = new ArrayList<Word>();

    private AdListener adListener;
    private GoogleAnalyticsListener googleAnalyticsListener;
    private SocialGameListener socialGameListener;
    private RunNativeCommandsListener runNativeCommandsListener;
    private ProfileStatsListener profileStatsListener;

    /**
     * The listener must implement every callback interface for all five fields to be set. The
     * casts run in order and a failed cast jumps to the empty catch, so that field and every later
     * one stay null.
     */
    public WordLandGame(BaseListener listener) {
        super();

        try {
            adListener = (AdListener) listener;
            googleAnalyticsListener = (GoogleAnalyticsListener) listener;
            socialGameListener = (SocialGameListener) listener;
            runNativeCommandsListener = (RunNativeCommandsListener) listener;
            profileStatsListener = (ProfileStatsListener) listener;
        } catch (Exception e) {
            
        }

    }

    @Override
    public void create() {
        density = Gdx.graphics.getDensity();
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        

        if (Gdx.app.getType() == Application.ApplicationType.Desktop
            || Gdx.app.getType() == Application.ApplicationType.HeadlessDesktop) {
            density = 1.5f;
        }

        // Checks the wider ratio first so a screen counts as too wide or as wide, never both.
        // Examples: 1000x1280 gives 1400 > 1280, so too wide; 900x1280 fails 1260 > 1280 but
        // passes 1440 > 1280, so wide; 720x1280 sets neither flag.
        if (Gdx.graphics.getWidth() * 1.4f > Gdx.graphics.getHeight()) {
            isTooWidthScreen = true;
        } else if (Gdx.graphics.getWidth() * 1.6f > Gdx.graphics.getHeight()) {
            isWidthScreen = true;
        }

        // Overwrites both earlier assignments, so on every platform the stored density depends
        // only on screen height.
        density = Gdx.graphics.getHeight() / 640.0f;

       

        // Logged at error level, which libGDX prints at its default log level.
        Gdx.app.error("SCREEN", "isWidthScreen: " + isWidthScreen);
        Gdx.app.error("SCREEN", "isTooWidthScreen: " + isTooWidthScreen);
        Gdx.app.error("SCREEN", "denstiy: " + density);
        Gdx.app.error("SCREEN", "height: " + Gdx.graphics.getHeight());
        Gdx.app.error("SCREEN", "width: " + Gdx.graphics.getWidth());

        // Goes through the listener cast in the constructor, so ads are created before any screen
        // is shown.
        getAdListener().createAds();
        // Delivers the Android back key to the game's input handling instead of letting the system
        // close the app.
        Gdx.input.setCatchBackKey(true);


        setScreen(new SplashScreen(this));
    }


    @Override
    public void resume() {
        super.resume();

    }

    @Override
    public void pause() {
        super.pause();
    }
    
    /**
     * Creates the menu once and returns the same instance afterwards, so its state lasts between
     * visits; dispose() releases it.
     */
    public MenuScreen getMenuScreen() {
        if (menuScreen == null) {
            menuScreen = new MenuScreen(this);
        }

        return menuScreen;
    }
    
    public PreferenceScreen getPreferenceScreen() {
        if (preferenceScreen == null) {
            preferenceScreen = new PreferenceScreen(this);
        }

        return preferenceScreen;
    }

    /**
     * Parses only when the cache is null or empty, so a JSON file with no entries is parsed again
     * on every call. The same rule holds for each of the getters below.
     */
    public ArrayList<Keyword> getWords() {
        if (keywords == null || keywords.size() == 0) {
            constructWords();
        }

        return keywords;
    }

    public ArrayList<Level> getLevels() {
        if (levels == null || levels.size() == 0) {
            constructLevels();
        }

        return levels;
    }

    public ArrayList<Word> getAllWords4() {
        if (allWords4 == null || allWords4.size() == 0) {
            constructsAllWords4();
        }

        return allWords4;
    }

    public ArrayList<Word> getAllWords5() {
        if (allWords5 == null || allWords5.size() == 0) {
            constructsAllWords5();
        }

        return allWords5;
    }

    public ArrayList<Word> getAllWords6() {
        if (allWords6 == null || allWords6.size() == 0) {
            constructsAllWords6();
        }

        return allWords6;
    }

    public ArrayList<Word> getAllWords7() {
        if (allWords7 == null || allWords7.size() == 0) {
            constructsAllWords7();
        }

        return allWords7;
    }

    public ArrayList<Word> getAllWords8() {
        if (allWords8 == null || allWords8.size() == 0) {
            constructsAllWords8();
        }

        return allWords8;
    }

    public ArrayList<Word> getCountries() {
        if (countries == null || countries.size() == 0) {
            constructsContries();
        }

        return countries;
    }

    public SocialGameListener getSocialGameListener() {
        return socialGameListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public GoogleAnalyticsListener getGoogleAnalyticsListener() {
        return googleAnalyticsListener;
    }

    public RunNativeCommandsListener getRunNativeCommandsListener() {
        return runNativeCommandsListener;
    }
    
    public ProfileStatsListener getProfileStatsListener(){
        return profileStatsListener;
    }


    /**
     * The list is replaced before parsing, so a failure partway leaves the entries read so far.
     * Only Error is caught; exceptions from reading or converting the file reach the caller. Each
     * element of the file's top-level array is read as a raw JsonValue and then mapped onto a
     * Word. The 5- to 8-letter and country loaders below follow the same steps with their own
     * file.
     */
    public void constructsAllWords4() {
        if (allWords4 == null || allWords4.size() <= 0) {
            try {

                allWords4 = new ArrayList<Word>();

                Json json = new Json();
                ArrayList<JsonValue> wordsJson = json.fromJson(ArrayList.class, Gdx.files.internal("allWords4.json"));

                for (JsonValue v : wordsJson) {
                    Word word = json.readValue(Word.class, v);
                    allWords4.add(word);
                }

            } catch (Error e) {
                e.printStackTrace();
            }

        }
    }

    public void constructsAllWords5() {
        if (allWords5 == null || allWords5.size() <= 0) {
            try {

                allWords5 = new ArrayList<Word>();

                Json json = new Json();
                ArrayList<JsonValue> wordsJson = json.fromJson(ArrayList.class, Gdx.files.internal("allWords5.json"));

                for (JsonValue v : wordsJson) {
                    Word word = json.readValue(Word.class, v);
                    allWords5.add(word);
                }

            } catch (Error e) {
                e.printStackTrace();
            }

        }
    }

    public void constructsAllWords6() {
        if (allWords6 == null || allWords6.size() <= 0) {
            try {

                allWords6 = new ArrayList<Word>();

                Json json = new Json();
                ArrayList<JsonValue> wordsJson = json.fromJson(ArrayList.class, Gdx.files.internal("allWords6.json"));

                for (JsonValue v : wordsJson) {
                    Word word = json.readValue(Word.class, v);
                    allWords6.add(word);
                }

            } catch (Error e) {
                e.printStackTrace();
            }

        }
    }

    public void constructsAllWords7() {
        if (allWords7 == null || allWords7.size() <= 0) {
            try {

                allWords7 = new ArrayList<Word>();

                Json json = new Json();
                ArrayList<JsonValue> wordsJson = json.fromJson(ArrayList.class, Gdx.files.internal("allWords7.json"));

                for (JsonValue v : wordsJson) {
                    Word word = json.readValue(Word.class, v);
                    allWords7.add(word);
                }

            } catch (Error e) {
                e.printStackTrace();
            }

        }
    }

    public void constructsAllWords8() {
        if (allWords8 == null || allWords8.size() <= 0) {
            try {

                allWords8 = new ArrayList<Word>();

                Json json = new Json();
                ArrayList<JsonValue> wordsJson = json.fromJson(ArrayList.class, Gdx.files.internal("allWords8.json"));

                for (JsonValue v : wordsJson) {
                    Word word = json.readValue(Word.class, v);
                    allWords8.add(word);
                }

            } catch (Error e) {
                e.printStackTrace();
            }

        }
    }

    public void constructsContries() {
        if (countries == null || countries.size() <= 0) {
            try {

                countries = new ArrayList<Word>();

                Json json = new Json();
                ArrayList<JsonValue> wordsJson = json.fromJson(ArrayList.class, Gdx.files.internal("countries.json"));

                for (JsonValue v : wordsJson) {
                    Word word = json.readValue(Word.class, v);
                    countries.add(word);
                }

            } catch (Error e) {
                e.printStackTrace();
            }

        }
    }
    
    /**
     * Unlike the word-list loaders this has no try block, so any problem reading words.json
     * reaches the caller of getWords().
     */
    public void constructWords() {
        if (keywords == null || keywords.size() <= 0) {
            keywords = new ArrayList<Keyword>();

            Json json = new Json();
            ArrayList<JsonValue> wordsJson = json.fromJson(ArrayList.class, Gdx.files.internal("words.json"));

            for (JsonValue v : wordsJson) {
                Keyword keyword = json.readValue(Keyword.class, v);
                keywords.add(keyword);
            }
        }
    }

    /**
     * Fills levels in file order, so a level's index in the list matches its position in
     * levels.json.
     */
    public void constructLevels() {
        if (levels == null || levels.size() <= 0) {
            levels = new ArrayList<Level>();

            Json json = new Json();
            ArrayList<JsonValue> levelsJson = json.fromJson(ArrayList.class, Gdx.files.internal("levels.json"));

            for (JsonValue v : levelsJson) {
                Level level = json.readValue(Level.class, v);
                levels.add(level);
            }
        }
    }
    
    /**
     * Releases the game's screen through super, then the asset manager and the cached menu. The
     * preference screen is not disposed here. Exceptions during cleanup are swallowed, and
     * System.gc() only requests a collection.
     */
    @Override
    public void dispose() {
        super.dispose();
        
        try {
            if(manager != null)
                manager.dispose();
            
            if(menuScreen != null)
                menuScreen.dispose();
                    
            System.gc();
        } catch (Exception e) {
        }
    }

    /**
     * Marker type that lets the constructor accept the single platform object before it is cast to
     * the interfaces below.
     */
    public interface BaseListener {

    }

    public interface AdListener extends BaseListener {

        public void loadAds();

        public void showAds();

        public void createAds();
        
        public void loadHintAd();

        public boolean isHintAdLoaded();

        public void showHintAd();

        public void loadAwardAd();

        public boolean isAwardAdLoaded();

        public void showAwardAd();
    }

    public interface GoogleAnalyticsListener extends BaseListener {

        public void sendScreen(String name);

        public void sendEvent(String category, String label, String action);
    }

    /**
     * Platform actions the shared game code can't perform itself, such as opening the store page
     * or system settings.
     */
    public interface RunNativeCommandsListener extends BaseListener {

        public void openMarketUrl();

        public boolean canShowRateAppPopup();

        public void openSettings();
        
        public void changeVisibilitySignInButon(boolean isVisible);
    }

    public interface SocialGameListener extends BaseListener {

        public void initialize();

        public void login();

        public void showAchievements();

        public void showQuests();

        public void reportAchievement(int id);

        public void reportAchievement(int id, long score);

        /**
         * The id is an index into the platform's achievement list. The overloads with a score add
         * those points when the achievement unlocks; this one also reveals the achievement at
         * revealId.
         */
        public void reportAchievement(int id, int revealId, long score);

        public void incrementEvent(int id);

        public void reportScore(long score);

        public void showLeaderBoards();

        public boolean isAuthanticated();

        public void reportUnlockedWord();

        public void revealAchievement(int id);

        public void getPlayerStats();
    }

    /**
     * Persistent per-player values kept by the platform side. The millisecond getters and setters
     * store when a video ad or hint was last shown.
     */
    public interface ProfileStatsListener extends BaseListener {
        
        public boolean isTutorialShown();

        public void setIsTutorialShown(boolean isShown);

        public boolean isLevelDialogShown();

        public void setIsLevelDialogShown(boolean isShown);

        public int getTryCount();

        public void setTryCount(int tryCount);

        public long getProfileLocalScore();

        public void setProfileLocalScore(long score);
        
        public int getProfileLocalUnLockedWordCount();
        
        public void setProfileLocalUnLockedWordCount(int word);
        
        public String getWordCountOfDay();

        public void setWordCountOfDay(String dailyWordCount);

        

        public int getHintCount();
        
        public void setHintCount(int count);
        
        public boolean canUseHint();
        
        public void setCanUseHint(boolean canUseHint);
        
        public long getVideoAdShownMilles();
        
        public void setVideoAdShownMilles(long shownPrevious);
        
        public long getHintShownMilles();
        
        public void setHintShownMilles(long shownPrevious);
    }
}
