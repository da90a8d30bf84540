/*
 * Keeps the player's profile and game counters in the "wordland_profile" libGDX Preferences store,
 * with one key per value. Each getter opens the store and returns the saved value or a fixed
 * default. Each setter puts one value and then calls flush, so the change is written at once. The
 * methods share no state apart from the store, and all of them need Gdx.app to be set up before
 * they run.
 */
package com.obrilio.wordland.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class ProfileInfoSharedPreferences {

    /**
     * Every method reads this store name. Changing it would make all previously saved profile
     * values unreachable.
     */
    private static final String PREFS_NAME = "wordland_profile";
    //image
    public static String getProfileImage() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Returns null when no image has been saved, so callers must handle null here. The URL
        // getter further down returns an empty string instead.
        return prefs.getString("image", null);
    }

    public static void setProfileImage(String image) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putString("image", image);
        // Without flush the new value might stay in memory only and could be lost if the app
        // stops.
        prefs.flush();
    }

    //isLogin
    public static void setIsLogin(boolean isLogin) {
        // Exceptions are printed and ignored, so the caller never learns that a write failed.
        try {
            Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
            prefs.putBoolean("isLogin", isLogin);
            prefs.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean isLogin() {
        boolean result = false;
        try {
            Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
            // Any exception, including one thrown because Gdx.app is not ready, is swallowed and
            // yields false. An error therefore reads the same as logged out.
            result = prefs.getBoolean("isLogin", false);
        } catch (Exception ex) {

        }
        return result;
    }

    //rejectSignIn
    public static boolean getRejectSignIn() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Returns false until setRejectSignIn stores true.
        return prefs.getBoolean("rejectSignIn", false);
    }

    public static void setRejectSignIn(boolean rejectSignIn) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putBoolean("rejectSignIn", rejectSignIn);
        prefs.flush();
    }

    //name
    public static void setProfileName(String name) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putString("name", name);
        prefs.flush();
    }

    public static String getProfileName() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Returns the fixed string "Misafir" until a name is saved. An empty saved name is
        // returned as empty and is not replaced by the default.
        return prefs.getString("name", "Misafir");
    }

    //level
    public static void setProfileLevel(int level) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putInteger("level", level);
        prefs.flush();
    }

    public static int getProfileLevel() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // A new profile reads level 0. Nothing here checks that a saved level is positive or
        // increasing.
        return prefs.getInteger("level", 0);
    }

    //percent float
    public static void setProfileLevelPercent(float percent) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Saved under the key "percent_float". Nothing here clamps the value, so its range is
        // whatever the caller stores.
        prefs.putFloat("percent_float", percent);
        prefs.flush();
    }

    public static float getProfileLevelPercent() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        return prefs.getFloat("percent_float", 0);
    }

    //tryCount
    public static int getTryCount() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Defaults to 0. Counting happens in callers as a read followed by a write, and nothing
        // here makes that pair atomic.
        return prefs.getInteger("tryCount", 0);
    }

    public static void setTryCount(int tryCount) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putInteger("tryCount", tryCount);
        prefs.flush();
    }

    //canUseHint
    public static boolean getCanUseHint() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Hints are allowed by default, so this returns true until false is saved.
        return prefs.getBoolean("canUseHint", true);
    }

    public static void setCanUseHint(boolean canUseHint) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putBoolean("canUseHint", canUseHint);
        prefs.flush();
    }

    //hintCount
    public static void setHintCount(int hintCount) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putInteger("hintCount", hintCount);
        prefs.flush();
    }

    public static int getHintCount() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // A fresh profile starts with 0 hints.
        return prefs.getInteger("hintCount", 0);
    }

    //profileImageUrl
    public static void setProfileImageUrl(String url) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Saved under the short key "url". It is separate from the "image" key and is never copied
        // to or from it.
        prefs.putString("url", url);
        prefs.flush();
    }

    public static String getProfileImageUrl() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Defaults to the empty string, so an unset URL is never null.
        return prefs.getString("url", "");
    }

    //profileUnLockedWordCount
    public static void setProfileUnLockedWordCount(int count) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Saved under the key "unlockedWin". The local count below uses the separate key
        // "localUnlockedWin", and nothing here keeps the two values in step.
        prefs.putInteger("unlockedWin", count);
        prefs.flush();
    }

    public static int getProfileUnLockedWordCount() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        return prefs.getInteger("unlockedWin", 0);
    }

    //profileLocalUnLockedWordCount
    public static void setProfileLocalUnLockedWordCount(int count) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putInteger("localUnlockedWin", count);
        prefs.flush();
    }

    public static int getProfileLocalUnLockedWordCount() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Defaults to 0, independent of the value under "unlockedWin".
        return prefs.getInteger("localUnlockedWin", 0);
    }

    //profileScore
    public static void setProfileScore(long score) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Stored as a long. The local score below uses its own key, "localScore", and nothing here
        // copies one into the other.
        prefs.putLong("score", score);
        prefs.flush();
    }

    public static long getProfileScore() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        return prefs.getLong("score", 0);
    }

    //profileLocalScore
    public static void setProfileLocalScore(long score) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putLong("localScore", score);
        prefs.flush();
    }

    public static long getProfileLocalScore() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Defaults to 0 when no local score has been saved.
        return prefs.getLong("localScore", 0);
    }

    //profileRank
    public static void setProfileRank(long rank) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putLong("rank", rank);
        prefs.flush();
    }

    public static long getProfileRank() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Returns 0 both when no rank has been saved and when 0 was saved, so a caller cannot tell
        // the two cases apart.
        return prefs.getLong("rank", 0);
    }

    //milles
    public static void setVideoAdShownMilles(long milles) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Stored as a long under "milles". The hint value below uses the separate key
        // "hint_milles".
        prefs.putLong("milles", milles);
        prefs.flush();
    }

    public static long getVideoAdShownMilles() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Returns 0 until a value has been set.
        return prefs.getLong("milles", 0);
    }

    //HintMilles
    public static void setHintShownMilles(long milles) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putLong("hint_milles", milles);
        prefs.flush();
    }

    public static long getHintShownMilles() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Returns 0 until a value has been set, independent of the "milles" key.
        return prefs.getLong("hint_milles", 0);
    }

    //wordCountOfDay
    public static void setWordCountOfDay(String wordCountOfDay) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Stored as a string, not a number, so any caller that parses it must also handle its
        // empty default.
        prefs.putString("wordCountOfDay", wordCountOfDay);
        prefs.flush();
    }

    public static String getWordCountOfDay() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Returns the empty string until a value has been set.
        return prefs.getString("wordCountOfDay", "");
    }

    //IsTutorialShown
    public static void setIsTutorialShown(boolean isTutorialShown) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putBoolean("isTutorialShown", isTutorialShown);
        prefs.flush();
    }

    public static boolean isTutorialShown() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Returns false until set, so a fresh install reports that the tutorial has not been
        // shown.
        return prefs.getBoolean("isTutorialShown", false);
    }

    //IsErrorMessageShown
    public static void setIsErrorMessageShown(boolean isErrorMessageShown) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putBoolean("isErrorMessageShown", isErrorMessageShown);
        prefs.flush();
    }

    public static boolean isErrorMessageShown() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Returns false until set.
        return prefs.getBoolean("isErrorMessageShown", false);
    }

    //isLevelDialogShown
    public static void setIsLevelDialogShown(boolean isLevelDialogShown) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putBoolean("isLevelDialogShown", isLevelDialogShown);
        prefs.flush();
    }

    public static boolean isLevelDialogShown() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Returns false until set.
        return prefs.getBoolean("isLevelDialogShown", false);
    }

    //isRateDialogShown
    public static void setIsRateDialogShown(boolean isRateDialogShown) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putBoolean("isRateDialogShown", isRateDialogShown);
        prefs.flush();
    }

    public static boolean isRateDialogShown() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Returns false until set.
        return prefs.getBoolean("isRateDialogShown", false);
    }

    //startCount
    public static void setStartCount(int startCount) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putInteger("startCount", startCount);
        prefs.flush();
    }

    public static int getStartCount() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Returns 0 until a value has been set. Any incrementing is done by the caller.
        return prefs.getInteger("startCount", 0);
    }

    //awardAdShowType
    public static void setAwardAdShowType(int awardAdShowType) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putInteger("awardAdShowType", awardAdShowType);
        prefs.flush();
    }

    public static int getAwardAdShowType() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Defaults to 0, and hintAdShowType also defaults to 0.
        return prefs.getInteger("awardAdShowType", 0);
    }

    //hintAdShowType
    public static void setHintAdShowType(int hintAdShowType) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putInteger("hintAdShowType", hintAdShowType);
        prefs.flush();
    }

    public static int getHintAdShowType() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        return prefs.getInteger("hintAdShowType", 0);
    }

    //adShowType
    public static void setAdShowType(int adShowType) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putInteger("adShowType", adShowType);
        prefs.flush();
    }

    public static int getAdShowType() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Unlike the other two show-type keys, this one defaults to 1.
        return prefs.getInteger("adShowType", 1);
    }

    //adShowHandCount
    public static void setAdShowHandCount(int adShowHandCount) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putInteger("adShowHandCount", adShowHandCount);
        prefs.flush();
    }

    public static int getAdShowHandCount() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        // Returns 3 when nothing has been saved.
        return prefs.getInteger("adShowHandCount", 3);
    }

}
