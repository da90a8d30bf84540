/*
 * Hosts the libGDX word game in an Android activity and supplies its platform services through the
 * listener interfaces it implements: Play Games sign-in, leaderboards, events, quests and
 * achievements, interstitial ads, analytics hits and local stat storage. onCreate reads ad
 * settings from remote config, builds the GoogleApiClient, starts the game view and lays a hidden
 * sign-in button over it; onStart connects the client. onConnected then pulls score, quests and
 * events from the server and reconciles each with the values kept in ProfileInfoSharedPreferences,
 * sending the larger side back. Menu refreshes from these callbacks are mostly passed to the
 * render thread with postRunnable, and ad and button work is moved to the UI thread with
 * runOnUiThread. Counters the game reads go to WordLandApplication.stats when storage permissions
 * are granted and to shared preferences otherwise.
 */
package com.obrilio.wordland.android;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Timer;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.quest.Quests;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrilio.wordland.BaseGameScreen;
import com.obrilio.wordland.MenuScreen;
import com.obrilio.wordland.R;
import com.obrilio.wordland.WordLandGame;
import com.obrilio.wordland.android.constants.GamePlayServiceIds;
import com.obrilio.wordland.android.model.MilestoneModel;
import com.obrilio.wordland.android.model.Stats;
import com.obrilio.wordland.android.utils.BaseGameUtils;
import com.obrilio.wordland.utils.ProfileInfoSharedPreferences;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Iterator;

/**
 * The game receives this activity in its constructor and calls back through every interface listed
 * here, so each method below runs on whatever thread the game calls it from unless it posts its
 * work elsewhere.
 */
public class WordLandAndroidApplication extends AndroidApplication implements WordLandGame.SocialGameListener, WordLandGame.GoogleAnalyticsListener, WordLandGame.AdListener, WordLandGame.RunNativeCommandsListener, WordLandGame.ProfileStatsListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, QuestUpdateListener {


    /**
     * Because this nested class shares its name with the generated build class, any
     * BuildConfig.DEBUG written inside this activity resolves here and is always false.
     */
    public final class BuildConfig {
        public final static boolean DEBUG = false;
    }


    /**
     * Tag shared by the Log calls in the connection callbacks and the stats loader.
     */
    public static final String TAG = "WORDLAND_ACTIVITY";

    // client for the Google Play Games Services API
    private GoogleApiClient mGoogleApiClient;

    // are we currently resolving a connection failure?
    private boolean mResolvingConnectionFailure = false;

    // should we automatically sign the user in?
    private boolean canAutoSignIn  = true;

    // was a sign in explicitly initiated?
    private boolean mSignInClicked = false;

    // request codes we use when invoking an external activity
    private static final int RC_LEADERBOARD = 9002;
    /**
     * Each request code selects a branch in onActivityResult, so all of them must stay distinct
     * from each other and from the permission request code.
     */
    private static final int RC_ACHIVEMENT = 9003;
    private static final int RC_QUESTS = 9004;


    /**
     * Passed to BaseGameUtils.resolveConnectionFailure; the sign-in resolution activity returns
     * with this code, which is what clears mResolvingConnectionFailure.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int WORDLAND_GAME = 9006;
    private static final int SETTINGS = 9005;

    /**
     * Created once in onCreate; callbacks that may run after a screen change check its current
     * screen type before casting.
     */
    private WordLandGame wordLandGame;

    /**
     * Built in createAds; the request and show methods call into these, so createAds has to run
     * before any load or show request from the game.
     */
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mVideoInterstitialAd;
    private InterstitialAd hintInterstitialAd;

    /**
     * Built in createAds, and rebuilt on demand by requestNewInterstitialFbAd when still null.
     */
    private com.facebook.ads.InterstitialAd interstitialFBAd;

    /**
     * Added over the game view in onCreate and shown or hidden only through
     * changeVisibilitySignInButon.
     */
    private SignInButton signInButton;

    /**
     * Set true by the matching onAdLoaded listener and false on load failure or when the ad
     * closes, so the game can ask whether a rewarded or hint ad is ready before offering it.
     */
    private boolean isAwardAdLoaded = false;
    private boolean isHintAdLoaded = false;


    /**
     * Upper bound on unlocked-word counts in reportUnlockedWord; an increment that would pass it
     * is dropped, so a count of 1143 stays at 1143.
     */
    private static final int WORDS_COUNT = 1143;

    /**
     * Re-applies the fullscreen flags every time the window regains focus, since a dialog, an ad
     * or the system bars can leave them cleared. API 19 and up get sticky immersive mode, API 17
     * and 18 only hide the navigation bar, and older versions are left unchanged.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
            int uiOptions = 0;
            if (Build.VERSION.SDK_INT >= 19) {
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
            else if (Build.VERSION.SDK_INT >= 17)
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Setup order matters: the game must be initialized before the content FrameLayout holds its
     * view, and the sign-in button is added afterwards so it draws above the game. The client is
     * built here but only connected in onStart or by the button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Topic subscription failures are only printed; the rest of startup continues either
            // way.
            FirebaseMessaging.getInstance().subscribeToTopic(
                    "allDevices");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // An expiration of zero makes the fetch ignore any cached values and ask the server
            // every launch.
            long cacheExpiration = 0;
            FirebaseRemoteConfig.getInstance().fetch(cacheExpiration)
                    .addOnSuccessListener(this, new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            try {
                                // Fetched values stay invisible to getLong until activated, so
                                // this must precede the three reads.
                                FirebaseRemoteConfig.getInstance().activateFetched();
                                long adShowType = FirebaseRemoteConfig.getInstance().getLong("adShowType");
                                long awardAdShowType = FirebaseRemoteConfig.getInstance().getLong("awardAdShowType");
                                long hintAdShowType = FirebaseRemoteConfig.getInstance().getLong("hintAdShowType");

                                // Each long goes through a string to become an int; a value
                                // outside the int range throws NumberFormatException, and since
                                // hint is set first, a bad hint value leaves all three settings
                                // unchanged. A fetched value of 3 becomes "3" and then 3.
                                ProfileInfoSharedPreferences.setHintAdShowType(Integer.parseInt(""+hintAdShowType));
                                ProfileInfoSharedPreferences.setAwardAdShowType(Integer.parseInt(""+awardAdShowType));
                                ProfileInfoSharedPreferences.setAdShowType(Integer.parseInt(""+adShowType));

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The activity is both context and the connection and failure listener; only the Games API
        // is added, and nothing connects until onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(this, this, this)
                .addApi(Games.API).build();


        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useWakelock = true;
        // Requests four samples per pixel for multisample antialiasing of the game surface.
        config.numSamples = 4;

        wordLandGame = new WordLandGame(this);
        initialize(wordLandGame, config);

        // The libGDX view sits inside the window's content FrameLayout, so adding a child here
        // overlays it.
        FrameLayout frameLayout = ((FrameLayout)getWindow().getDecorView().findViewById(android.R.id.content));
        signInButton = new SignInButton(this);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignInClicked = true;
                mGoogleApiClient.connect();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (int)(40 * WordLandApplication.metrics.density));
        params.topMargin = (int)(5 * WordLandApplication.metrics.density);
        params.leftMargin = (int)(5 * WordLandApplication.metrics.density);
        frameLayout.addView(signInButton, params);
        // Starts hidden; the menu asks for it through changeVisibilitySignInButon, which also
        // checks the login flag.
        signInButton.setVisibility(View.GONE);

        // Once the user has declined the sign-in screen, onConnectionFailed no longer opens it
        // automatically; only a button press or a menu action that sets mSignInClicked does.
        canAutoSignIn = !ProfileInfoSharedPreferences.getRejectSignIn();

        // LOAD SAVED DATA
        Stats.loadAppData();

        try {
            // Incremented on every onCreate and saved at once; canShowRateAppPopup compares this
            // count with 6.
            int startCount = ProfileInfoSharedPreferences.getStartCount();
            ProfileInfoSharedPreferences.setStartCount(startCount+1);
            // SAVE CHANGED DATA
            Stats.saveAppData();
            // Below API 23 permissions come from the manifest, so canProcess stays true and no
            // request is made.
            boolean canProcess = true;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                canProcess = checkPermissionsGranted();
            }
            if(!canProcess){
                grantPermission();
            }
        }catch (Exception e){

        }

    }


    /**
     * Stats are reloaded before connecting so the connection callbacks reconcile against fresh
     * local data; each connect ends in onConnected or onConnectionFailed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // LOAD SAVED DATA
        Stats.loadAppData();
        mGoogleApiClient.connect();
    }

    /**
     * Saving on every stop persists counters changed during play even if the process is later
     * killed without onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // SAVE CHANGED DATA
        Stats.saveAppData();
    }

    /**
     * Disconnects only a connected client; the keep-screen-on flag set in onCreate is cleared
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            if(mGoogleApiClient.isConnected()){
                mGoogleApiClient.disconnect();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs after each successful connect: records the sign-in, marks the profile as logged in,
     * stores the player name, fetches the avatar only when none is cached, then starts the score,
     * quest and event fetches whose callbacks refresh the menu.
     */
    @Override
    public void onConnected(@Nullable Bundle connectionHint) {

        Tracker mTracker = WordLandApplication.getmTracker();
        mTracker.send(new HitBuilders.EventBuilder().setCategory("User").setAction("Sign In Status").setLabel("Signin User").build());

        // Both flags are cleared so a later connection failure does not open the sign-in
        // resolution screen by itself.
        mSignInClicked = false;
        canAutoSignIn = false;

        // reportScore and reportUnlockedWord read this flag when the client is disconnected,
        // choosing between the profile totals and the guest-only local totals.
        ProfileInfoSharedPreferences.setIsLogin(true);

        if(wordLandGame != null && wordLandGame.getScreen() instanceof MenuScreen){
            changeVisibilitySignInButon(false);
        }

        try {
            String name = Games.Players.getCurrentPlayer(mGoogleApiClient).getDisplayName();
            if(name != null && !name.equals("")){
                ProfileInfoSharedPreferences.setProfileName(name);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The avatar is kept as a Base64 PNG string; logout sets it to null, so the next sign-in
        // downloads the new account's image while later connects reuse the stored one.
        String photoString = ProfileInfoSharedPreferences.getProfileImage();
        if(photoString == null){
            try {
                String imageUrl = Games.Players.getCurrentPlayer(mGoogleApiClient).getHiResImageUrl();
                if(imageUrl != null && !imageUrl.equals("")){
                    ProfileInfoSharedPreferences.setProfileImageUrl(imageUrl);
                    Picasso.with(this).load(imageUrl).into(new Target() {
                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                            try {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // PNG is lossless, so the quality argument of 100 has no effect;
                                // the whole bitmap is written to the byte array.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                final byte[] b = stream.toByteArray();
                                System.out.println("photo size "+b.length);
                                // The Handler binds to the thread running onBitmapLoaded; the
                                // Base64 encoding and store happen one second later.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // encodeLines produces Base64 text split into lines;
                                        // whatever reads the profile image must decode with the
                                        // same library.
                                        String photo = Base64Coder.encodeLines(b);
                                        ProfileInfoSharedPreferences.setProfileImage(photo);
                                    }
                                }, 1000);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }

                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            if(wordLandGame != null && wordLandGame.getScreen() instanceof MenuScreen){
                final MenuScreen menuScreen = (MenuScreen)wordLandGame.getScreen();
                // The menu builds its textures on the render thread.
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        menuScreen.setPlayerImage ();
                    }
                });
            }
        }
        // The three requests are asynchronous and independent, so their callbacks can finish in
        // any order; each one updates the menu on its own.
        getScoreFromGamePlayServices();
        getQuestsFromGamePlayServices();
        getEventsFromGamePlayServices();

        // Registering only while connected makes onQuestCompleted fire for quests completed during
        // this session.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                Games.Quests.registerQuestUpdateListener(mGoogleApiClient, this);
            }
        }
        if(wordLandGame != null && wordLandGame.getScreen() instanceof MenuScreen){
            MenuScreen menuScreen = (MenuScreen)wordLandGame.getScreen();
            menuScreen.setPlayerName();
        }
    }

    /**
     * Clearing mSignInClicked means that if this reconnect fails, onConnectionFailed opens the
     * resolution screen only when automatic sign-in is still allowed.
     */
    @Override
    public void onConnectionSuspended(int i) {
        // Attempt to reconnect
        mSignInClicked = false;
        Log.d(TAG, "onConnectionSuspended():  Trying to reconnect.");

        mGoogleApiClient.connect();
    }

    /**
     * Every failure first resets the local profile through logout, which also stores the
     * rejected-sign-in flag, so the next launch starts with automatic sign-in off unless a
     * successful sign-in result clears it.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        Tracker mTracker = WordLandApplication.getmTracker();
        mTracker.send(new HitBuilders.EventBuilder().setCategory("User").setAction("Sign In Status").setLabel("Not Signin User").build());

        logout();
        Log.d(TAG, "onConnectionFailed(): attempting to resolve");
        if (mResolvingConnectionFailure) {
            // Already resolving
            Log.d(TAG, "onConnectionFailed(): ignoring connection failure, already resolving.");
            return;
        }

        // Launch the sign-in flow if the button was clicked or if auto sign-in is enabled
        if (canAutoSignIn || mSignInClicked) {
            canAutoSignIn = false;
            mSignInClicked =false;
            mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient,connectionResult, RC_SIGN_IN, getString(R.string.signin_other_error));
        }

    }

    /**
     * Claims the finished quest's current milestone, reads its reward data as MilestoneModel JSON
     * and adds that score. Empty reward data makes Gson return null, and any exception also lands
     * on the fallback of 8000 points with a fixed toast. Quests are then reloaded and the
     * leaderboard score is re-read five seconds later.
     */
    @Override
    public void onQuestCompleted(Quest quest) {

        if (mGoogleApiClient != null) {
            if(mGoogleApiClient.isConnected()){
                Log.i(TAG,quest.getQuestId()+" completed!!!");

                Gson gson = new GsonBuilder().create();

                try {
                    Games.Quests.claim(mGoogleApiClient, quest.getQuestId(),
                            quest.getCurrentMilestone().getMilestoneId());
                    // Milestone reward data is raw bytes; it is decoded as UTF-8 text before
                    // parsing, for example {"score":500,"message":"..."} adds 500 points and shows
                    // the message.
                    String data = new String(quest.getCurrentMilestone().getCompletionRewardData(), Charset.forName("UTF-8"));
                    MilestoneModel milestoneModel = gson.fromJson(data, MilestoneModel.class);

                    if(milestoneModel !=null){
                        reportScore(milestoneModel.score);
                        if(milestoneModel.message != null){
                            Toast.makeText(this, milestoneModel.message, Toast.LENGTH_LONG).show();
                        }
                    }else{
                        reportScore(8000);
                        Toast.makeText(this, "Tebrikler, 8000 puan kazandınız!", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    reportScore(8000);
                    Toast.makeText(this, "Tebrikler, 8000 puan kazandınız!", Toast.LENGTH_LONG).show();
                }

                getQuestsFromGamePlayServices ();
                // The delayed refresh runs on the thread that delivered this callback, after the
                // claim and reportScore submissions have been sent.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getScoreFromGamePlayServices();
                    }
                }, 5000);
            }
        }
    }

    /**
     * RC_SIGN_IN ends the resolution flow: success reconnects and clears the stored rejection,
     * anything else stores it so automatic sign-in stays off. The three Games screens can report
     * RESULT_RECONNECT_REQUIRED, which disconnects and resets the local profile, and the settings
     * screen signs out when it returns RESULT_OK with the signOut extra set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RC_SIGN_IN) {
            mResolvingConnectionFailure = false;
            if (resultCode == RESULT_OK) {

                Tracker mTracker = WordLandApplication.getmTracker();
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Game").setAction("User").setLabel("Signin").build());
                // Make sure the app started the sign in.
                mGoogleApiClient.connect();
                ProfileInfoSharedPreferences.setRejectSignIn(false);
            }else{

                Tracker mTracker = WordLandApplication.getmTracker();
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Game").setAction("User").setLabel("Reject Signin").build());
                ProfileInfoSharedPreferences.setRejectSignIn(true);
            }
        }else if (requestCode == RC_QUESTS) {
            if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
                // The client is disconnected before logout runs, so logout skips the server-side
                // sign-out branch and only resets the local profile.
                mGoogleApiClient.disconnect();
                logout();
            }
        }else if (requestCode == RC_ACHIVEMENT) {
                if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
                    mGoogleApiClient.disconnect();
                    logout();
                }
        }else if (requestCode == RC_LEADERBOARD) {
            if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
                mGoogleApiClient.disconnect();
                logout();
            }
        }else if (requestCode == SETTINGS) {
            if(resultCode == Activity.RESULT_OK){
                // A null intent or a missing signOut extra leaves the user signed in.
                if(intent !=null){
                    boolean isLogout = intent.getBooleanExtra("signOut",false);
                    if(isLogout){
                        logout();
                    }
                }
            }
        }
    }

    /**
     * Signs out on the server only when connected, then always resets the local profile:
     * logged-out flag, stored rejection, a fixed default name and no cached avatar. If the menu is
     * showing, the quest count is zeroed, the menu is rebuilt on the render thread and the sign-in
     * button is shown.
     */
    private void logout(){

        try {
            if(mGoogleApiClient  != null){
                if(mGoogleApiClient.isConnected()){
                    // The default account is cleared before signing out so the reconnect that
                    // follows asks which account to use.
                    mGoogleApiClient.clearDefaultAccountAndReconnect();
                    Games.signOut(mGoogleApiClient);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        ProfileInfoSharedPreferences.setIsLogin(false);
        ProfileInfoSharedPreferences.setRejectSignIn(true);
        ProfileInfoSharedPreferences.setProfileName("Misafir");
        // The photo belongs to the signed-out account; the next sign-in downloads its own.
        ProfileInfoSharedPreferences.setProfileImage(null);

        if(wordLandGame != null && wordLandGame.getScreen() instanceof MenuScreen){
            wordLandGame.questCount = 0;
            final MenuScreen menuScreen = (MenuScreen)wordLandGame.getScreen();
            // The menu frees and rebuilds its textures on the render thread.
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    menuScreen.disposePercentTextures ();
                    menuScreen.setPlayerName();
                    menuScreen.setPlayerStats ();
                    menuScreen.setQuests();
                    menuScreen.setPlayerImage();
                }
            });
            changeVisibilitySignInButon(true);
        }
    }

    /**
     * Loads the player's all-time public score and rank from the score leaderboard and keeps the
     * larger of the server and stored totals. With a stored 1200 and a server 1000, 1200 is
     * submitted; with a server 1500, 1500 replaces the stored value. When disconnected it marks
     * the profile logged out and starts a connect instead.
     */
    private void getScoreFromGamePlayServices() {
        try {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                PendingResult<Leaderboards.LoadPlayerScoreResult> result = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, GamePlayServiceIds.SCORE_LEADERBOARD_ID, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);
                result.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>(){
                    @Override
                    public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {

                        // Stored values are the defaults, so a player with no leaderboard entry
                        // keeps the stored total and rank and the comparison below finds them
                        // equal.
                        long profileScore = ProfileInfoSharedPreferences.getProfileScore();
                        long profileRank = ProfileInfoSharedPreferences.getProfileRank();
                        if (mGoogleApiClient != null) {
                            if(mGoogleApiClient.isConnected()){
                                try {
                                    if(loadPlayerScoreResult.getScore() != null){
                                        profileScore =  loadPlayerScoreResult.getScore().getRawScore();
                                        profileRank =  loadPlayerScoreResult.getScore().getRank();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The rank is always overwritten: by the server rank when a score came
                        // back, otherwise by the value just read back from storage.
                        ProfileInfoSharedPreferences.setProfileRank(profileRank);

                        // Equal values take this branch and just rewrite the same number, so
                        // nothing is submitted when server and device agree.
                        if(profileScore >= ProfileInfoSharedPreferences.getProfileScore()){
                            ProfileInfoSharedPreferences.setProfileScore(profileScore);
                        }else{
                            Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, GamePlayServiceIds.SCORE_LEADERBOARD_ID, ProfileInfoSharedPreferences.getProfileScore());
                        }

                        if(wordLandGame != null && wordLandGame.getScreen() instanceof MenuScreen){
                            final MenuScreen menuScreen = (MenuScreen)wordLandGame.getScreen();
                            postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    menuScreen.setPlayerName();
                                    menuScreen.setPlayerStats();
                                }
                            });
                        }
                    }
                });
            }else{
                // Any caller reaching this branch triggers a connect, whose onConnected will run
                // all three fetches again.
                ProfileInfoSharedPreferences.setIsLogin(false);
                if( mGoogleApiClient != null){
                    mGoogleApiClient.connect();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reconciles the stored unlocked-word count with the unlocked-word event value on the server.
     * With a stored 40 and an event value of 35, 40 is submitted to the words leaderboard and the
     * event is incremented by 5 so the server reaches 40; an event value of 50 replaces the stored
     * count.
     */
    private void getEventsFromGamePlayServices(){

        try {
            if(mGoogleApiClient != null && mGoogleApiClient.isConnected()){
                PendingResult<Events.LoadEventsResult> result = Games.Events.load(mGoogleApiClient,true);
                result.setResultCallback(new ResultCallback<Events.LoadEventsResult>() {
                    @Override
                    public void onResult(Events.LoadEventsResult loadEventsResult) {
                        long profileUnLockedWordCount = ProfileInfoSharedPreferences.getProfileUnLockedWordCount();
                        if (mGoogleApiClient != null) {
                            if(mGoogleApiClient.isConnected()){
                                try {
                                    // The unlocked-word event is looked up by its id; when it
                                    // is missing the stored count is kept.
                                    for (Event event : loadEventsResult.getEvents()) {
                                        if (event.getEventId().equals(getString(R.string.unlockWords_event))) {
                                            profileUnLockedWordCount = event.getValue();
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        if(profileUnLockedWordCount >= ProfileInfoSharedPreferences.getProfileUnLockedWordCount()){
                            // The event value is a long and is narrowed to int here, matching the
                            // int storage used by the setter.
                            ProfileInfoSharedPreferences.setProfileUnLockedWordCount((int)profileUnLockedWordCount);
                        }else{
                            Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, GamePlayServiceIds.UNLOCK_WORDS_LEADERBOARD_ID, ProfileInfoSharedPreferences.getProfileUnLockedWordCount());
                            int countDiff = ProfileInfoSharedPreferences.getProfileUnLockedWordCount()-(int)profileUnLockedWordCount;
                            Games.Events.increment(mGoogleApiClient,getString(R.string.unlockWords_event),countDiff);

                        }
                        if(wordLandGame != null && wordLandGame.getScreen() instanceof MenuScreen){
                            final MenuScreen menuScreen = (MenuScreen)wordLandGame.getScreen();
                            postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    menuScreen.setPlayerName();
                                    menuScreen.setPlayerStats();
                                }
                            });
                        }

                        // Events results hold a data buffer that must be released after use; the
                        // release runs after the menu refresh is posted.
                        if (loadEventsResult != null) {
                            loadEventsResult.release();
                        }
                    }
                });
            }else{
                ProfileInfoSharedPreferences.setIsLogin(false);
                if( mGoogleApiClient != null){
                    mGoogleApiClient.connect();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads quests for the selector array also used by showQuests, forcing a server reload, and
     * claims the current milestone of each quest whose state is 3 or 4. The game's quest count is
     * set to the number of quests loaded, claimed or not, and the menu's quest view is refreshed
     * before the buffer is released.
     */
    private void getQuestsFromGamePlayServices(){

        try {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                int[] questSelect = new int[] {2, 101, 3};
                PendingResult<Quests.LoadQuestsResult> quests = Games.Quests.load(mGoogleApiClient, questSelect, 1, true);
                quests.setResultCallback(new ResultCallback<Quests.LoadQuestsResult>() {
                    @Override
                    public void onResult(Quests.LoadQuestsResult loadQuestsResult) {

                        try {
                            if(loadQuestsResult != null){
                                if (loadQuestsResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                    int claimedCount = 0;
                                    if (mGoogleApiClient != null) {
                                        if(mGoogleApiClient.isConnected()){
                                            QuestBuffer quests = loadQuestsResult.getQuests();
                                            Iterator<Quest> questIterator = quests.iterator();
                                            while (questIterator.hasNext()) {
                                                Quest q = questIterator.next();
                                                if (q != null) {
                                                    if (q.getState() == 3 || q.getState() == 4) {
                                                        try {
                                                            // A failed claim is printed and the loop continues
                                                            // with the next quest.
                                                            Games.Quests.claim(mGoogleApiClient, q.getQuestId(), q.getCurrentMilestone().getMilestoneId());
                                                            claimedCount++;
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                            if (quests != null) {
                                                int questsCount = quests.getCount();
                                                // questCount is the size of the whole loaded buffer;
                                                // logout later resets it to zero.
                                                wordLandGame.questCount = questsCount;
                                                if(wordLandGame != null && wordLandGame.getScreen() instanceof MenuScreen){
                                                    MenuScreen menuScreen = (MenuScreen)wordLandGame.getScreen();
                                                        menuScreen.setQuests();
                                                }
                                                quests.release();
                                            }
                                        }
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }else{
                ProfileInfoSharedPreferences.setIsLogin(false);
                if( mGoogleApiClient != null){
                    mGoogleApiClient.connect();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads cached player stats, with forceReload false, and reacts to two cases: more than seven
     * days since the last session shows a welcome-back toast, and exactly 250 sessions shows a
     * toast and adds 3000 points through reportScore. Failed loads are only logged.
     */
    public void checkPlayerStats() {
        try {
            if (mGoogleApiClient != null) {
                if(mGoogleApiClient.isConnected()){
                    PendingResult<com.google.android.gms.games.stats.Stats.LoadPlayerStatsResult> result = Games.Stats.loadPlayerStats(mGoogleApiClient, false /* forceReload */);

                    result.setResultCallback(new ResultCallback<com.google.android.gms.games.stats.Stats.LoadPlayerStatsResult>() {
                        @Override
                        public void onResult(com.google.android.gms.games.stats.Stats.LoadPlayerStatsResult result) {
                            try {
                                Status status = result.getStatus();
                                if (status.isSuccess()) {
                                    PlayerStats stats = result.getPlayerStats();
                                    if (stats != null) {
                                        Log.d(TAG, "Player stats loaded");
                                        if(stats.getDaysSinceLastPlayed() > 7){
                                            // It's been longer than a week
                                            Log.d(TAG, "It's been longer than a week");
                                            Toast.makeText(WordLandAndroidApplication.this, "Hoşgeldiniz. Bir haftadır giriş yapmadınız, acele edin ve rakiplerinizi yakalayın!", Toast.LENGTH_LONG).show();
                                        }
                                        // The check is an exact match, so 249 or 251 sessions give
                                        // nothing; the bonus can only come from a session count of
                                        // 250.
                                        if(stats.getNumberOfSessions() == 250){
                                            Log.d(TAG, "Veteran player");
                                            // Quite a Veteran player
                                            Toast.makeText(WordLandAndroidApplication.this, "Uzun süredir oynuyorsunuz, 3000 puan kazandınız." ,Toast.LENGTH_LONG).show();
                                            reportScore(3000);
                                        }
                                    }
                                } else {
                                    Log.d(TAG, "Failed to fetch Stats Data status: " + status.getStatusMessage());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /* CUSTOM LOCAL STORAGE IMPLEMENTATION Start*/
    @Override
    public int getTryCount() {
        // Counters used by the game live in two separate stores chosen by the current permission
        // state: WordLandApplication.stats when storage permissions are granted, shared
        // preferences otherwise. A value written in one store is not copied to the other when the
        // permission state changes.
        return checkPermissionsGranted()? WordLandApplication.stats.tryCount:ProfileInfoSharedPreferences.getTryCount();
    }

    @Override
    public void setTryCount(int tryCount) {

        if(checkPermissionsGranted()){
            // The stats object is saved right after each write so the file reflects the change at
            // once.
            WordLandApplication.stats.tryCount = tryCount;
            Stats.saveAppData();
        }else{
            ProfileInfoSharedPreferences.setTryCount(tryCount);
        }
    }

    @Override
    public boolean canUseHint() {
        return checkPermissionsGranted()? WordLandApplication.stats.canUseHint:ProfileInfoSharedPreferences.getCanUseHint();
    }

    @Override
    public void setCanUseHint(boolean canUseHint) {
        if(checkPermissionsGranted()){
            WordLandApplication.stats.canUseHint = canUseHint;
            Stats.saveAppData();
        }else{
            ProfileInfoSharedPreferences.setCanUseHint(canUseHint);
        }
    }

    @Override
    public void setHintCount(int hintCount) {
        if(checkPermissionsGranted()){
            WordLandApplication.stats.hintCount = hintCount;
            Stats.saveAppData();
        }else{
            ProfileInfoSharedPreferences.setHintCount(hintCount);
        }
    }

    @Override
    public int getHintCount() {
        return checkPermissionsGranted() ? WordLandApplication.stats.hintCount:ProfileInfoSharedPreferences.getHintCount();
    }

    @Override
    public void setProfileLocalUnLockedWordCount(int unLockedWordCount) {
        if(checkPermissionsGranted()){
            WordLandApplication.stats.unlockedWordCount = unLockedWordCount;
            Stats.saveAppData();
        }else{
            ProfileInfoSharedPreferences.setProfileLocalUnLockedWordCount(unLockedWordCount);
        }
    }

    @Override
    public int getProfileLocalUnLockedWordCount() {
        return checkPermissionsGranted() ? WordLandApplication.stats.unlockedWordCount:ProfileInfoSharedPreferences.getProfileLocalUnLockedWordCount();
    }

    @Override
    public void setProfileLocalScore(long profileLocalScore) {
        if(checkPermissionsGranted()){
            WordLandApplication.stats.score = profileLocalScore;
            Stats.saveAppData();
        }else{
            ProfileInfoSharedPreferences.setProfileLocalScore(profileLocalScore);
        }
    }

    @Override
    public long getProfileLocalScore() {
        return checkPermissionsGranted() ? WordLandApplication.stats.score: ProfileInfoSharedPreferences.getProfileLocalScore();
    }

    @Override
    public void setIsTutorialShown(boolean isTutorialShown) {
        // Tutorial, timing and dialog flags always use shared preferences, whatever the permission
        // state.
        ProfileInfoSharedPreferences.setIsTutorialShown(isTutorialShown);
    }

    @Override
    public boolean isTutorialShown() {
        return ProfileInfoSharedPreferences.isTutorialShown();
    }

    @Override
    public void setHintShownMilles(long milles) {
        ProfileInfoSharedPreferences.setHintShownMilles(milles);
    }

    @Override
    public long getHintShownMilles() {
        return ProfileInfoSharedPreferences.getHintShownMilles();
    }

    @Override
    public void setVideoAdShownMilles(long milles) {
        ProfileInfoSharedPreferences.setVideoAdShownMilles( milles);
    }

    @Override
    public long getVideoAdShownMilles() {
        return ProfileInfoSharedPreferences.getVideoAdShownMilles();
    }

    @Override
    public void setWordCountOfDay(String wordCountOfDay) {
        ProfileInfoSharedPreferences.setWordCountOfDay(wordCountOfDay);
    }

    @Override
    public String getWordCountOfDay() {
        return ProfileInfoSharedPreferences.getWordCountOfDay();
    }

    @Override
    public void setIsLevelDialogShown(boolean isLevelDialogShown) {

        ProfileInfoSharedPreferences.setIsLevelDialogShown(isLevelDialogShown);
    }

    @Override
    public boolean isLevelDialogShown() {
        return ProfileInfoSharedPreferences.isLevelDialogShown();
    }

    @Override
    public boolean isAwardAdLoaded() {
        // Each query logs the current flag before returning it; the flag changes only in the video
        // ad listener.
        WordLandApplication.infoLog("AWARD AD",""+isAwardAdLoaded);
        return isAwardAdLoaded;
    }

    @Override
    public boolean isHintAdLoaded() {
        WordLandApplication.infoLog("HINT AD",""+isHintAdLoaded);
        return isHintAdLoaded;
    }

    /**
     * Ad objects must be used on the UI thread, so the game's request is posted there with
     * runOnUiThread.
     */
    @Override
    public void loadAwardAd() {
        WordLandApplication.infoLog("ADS","LOADING NEW AWARD ADS");
        WordLandAndroidApplication.this.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                requestNewVideoInterstitial();
            }
        });
    }

    /**
     * Creates all four interstitial objects with their ad unit ids from resources; none is loaded
     * until loadAds, loadAwardAd or loadHintAd runs.
     */
    @Override
    public void createAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_id));

        mVideoInterstitialAd = new InterstitialAd(this);
        mVideoInterstitialAd.setAdUnitId(getString(R.string.video_ad_id));

        hintInterstitialAd = new InterstitialAd(this);
        hintInterstitialAd.setAdUnitId(getString(R.string.hint_ad_id));

        interstitialFBAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_ad_id));
    }

    /**
     * Starts loading both general interstitials, so showAds has a fallback whichever one fails.
     */
    @Override
    public void loadAds() {
         WordLandApplication.infoLog("ADS","LOADING NEW ADS");
        WordLandAndroidApplication.this.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                requestNewInterstitial();
                requestNewInterstitialFbAd();

            }
        });
    }

    /**
     * The stored ad type comes from remote config in onCreate: a value of 4 tries the
     * com.facebook.ads interstitial first and falls back to the gms ads one, and any other value
     * does the reverse.
     */
    @Override
    public void showAds() {
        WordLandAndroidApplication.this.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                int adType = ProfileInfoSharedPreferences.getAdShowType();
                if(adType == 4){
                    showFbAd();
                }else {
                    showAd();
                }
            }
        });
    }

    @Override
    public void showAwardAd() {
        WordLandAndroidApplication.this.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                // playedHandCount is set to 1 on the UI thread before the ad is shown, whether or
                // not an ad is loaded.
                wordLandGame.playedHandCount = 1;
                showVideoAd();
            }
        });
    }

    @Override
    public void loadHintAd() {
        WordLandApplication.infoLog("ADS","LOADING NEW HINT ADS");
        WordLandAndroidApplication.this.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                requestNewHintInterstitial();
            }
        });

    }

    @Override
    public void showHintAd() {
        WordLandAndroidApplication.this.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                wordLandGame.playedHandCount = 1;
                showHintAds();
            }
        });
    }

    /**
     * Runs only above API 15. Creates the com.facebook.ads interstitial if needed, replaces its
     * listener on every call and then loads it; if building the listener throws, the method
     * returns without loading.
     */
    private void requestNewInterstitialFbAd () {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                if(interstitialFBAd == null){
                    interstitialFBAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_ad_id));
                }

                interstitialFBAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    // While an ad is on screen the current game screen is told so, and the flag is
                    // cleared again on dismiss.
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        if (wordLandGame != null) {
                            if (wordLandGame.getScreen() != null && wordLandGame.getScreen() instanceof BaseGameScreen) {
                                final BaseGameScreen baseGameScreen = (BaseGameScreen) wordLandGame.getScreen();
                                if (baseGameScreen != null) {
                                    baseGameScreen.setAdShowing(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (wordLandGame != null) {
                            if (wordLandGame.getScreen() != null && wordLandGame.getScreen() instanceof BaseGameScreen) {
                                final BaseGameScreen baseGameScreen = (BaseGameScreen) wordLandGame.getScreen();
                                if (baseGameScreen != null) {
                                    baseGameScreen.setAdShowing(false);
                                    // A screen that asked to be initialized after the ad gets
                                    // setGameLevel one second later; libGDX Timer tasks run on the
                                    // render thread, where the screen's own code runs.
                                    if (baseGameScreen.isNeedInitializeGame()) {
                                        baseGameScreen.setNeedInitializeGame(false);
                                        Timer.schedule(new Timer.Task()
                                        {
                                            @Override
                                            public void run ()
                                            {
                                                if (baseGameScreen != null) {
                                                    baseGameScreen.setGameLevel();
                                                }
                                            }
                                        }, 1f);
                                    }
                                }
                            }
                        }
                    }

                });

            } catch (Exception e) {

                e.printStackTrace();
                return;
            }


            try {
                if(interstitialFBAd != null) {
                    interstitialFBAd.loadAd();
                }
            } catch (Exception e1) {

            }
        }
    }
    /**
     * Loads the general gms ads interstitial with a default request and attaches the listener that
     * tracks ad visibility on the current game screen. NoSuchMethodError is an Error rather than
     * an Exception, so it needs its own catch to be kept from crashing the activity.
     */
    private void requestNewInterstitial() {

        try {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        if (wordLandGame != null) {
                            if (wordLandGame.getScreen() != null && wordLandGame.getScreen() instanceof BaseGameScreen) {
                                final BaseGameScreen baseGameScreen = (BaseGameScreen) wordLandGame.getScreen();
                                if (baseGameScreen != null) {
                                    baseGameScreen.setAdShowing(false);
                                    // The need-initialize flag is cleared before scheduling, so
                                    // the level is set once even if another close arrives.
                                    if (baseGameScreen.isNeedInitializeGame()) {
                                        baseGameScreen.setNeedInitializeGame(false);
                                        Timer.schedule(new Timer.Task()
                                        {
                                            @Override
                                            public void run ()
                                            {
                                                if (baseGameScreen != null) {
                                                    baseGameScreen.setGameLevel();
                                                }
                                            }
                                        }, 1f);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        if (wordLandGame != null) {
                            if (wordLandGame.getScreen() != null && wordLandGame.getScreen() instanceof BaseGameScreen) {
                                final BaseGameScreen baseGameScreen = (BaseGameScreen) wordLandGame.getScreen();
                                if (baseGameScreen != null) {
                                    baseGameScreen.setAdShowing(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                });
            }catch (NoSuchMethodError e){
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Loads the rewarded video interstitial. isAwardAdLoaded follows its lifecycle: true on load,
     * false on failure or close. Leaving the app through the ad adds 50 points and sends an
     * analytics event; closing it restores the game screen as for the other interstitials.
     */
    public void requestNewVideoInterstitial() {
        try {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                mVideoInterstitialAd.loadAd(adRequest);
                mVideoInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        isAwardAdLoaded = false;
                        if (wordLandGame != null) {
                            if (wordLandGame.getScreen() != null && wordLandGame.getScreen() instanceof BaseGameScreen) {
                                final BaseGameScreen baseGameScreen = (BaseGameScreen) wordLandGame.getScreen();
                                if (baseGameScreen != null) {
                                    baseGameScreen.setAdShowing(false);
                                    if (baseGameScreen.isNeedInitializeGame()) {
                                        baseGameScreen.setNeedInitializeGame(false);
                                        Timer.schedule(new Timer.Task()
                                        {
                                            @Override
                                            public void run ()
                                            {
                                                if (baseGameScreen != null) {
                                                    baseGameScreen.setGameLevel();
                                                }
                                            }
                                        }, 1f);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        if (wordLandGame != null) {
                            if (wordLandGame.getScreen() != null && wordLandGame.getScreen() instanceof BaseGameScreen) {
                                final BaseGameScreen baseGameScreen = (BaseGameScreen) wordLandGame.getScreen();
                                if (baseGameScreen != null) {
                                    baseGameScreen.setAdShowing(true);

                                }
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        isAwardAdLoaded = false;
                    }

                    @Override
                    public void onAdLeftApplication() {
                        reportScore(50);
                        Tracker mTracker = WordLandApplication.getmTracker();
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("Game").setAction("Ad").setLabel("Video Ad Click").build());
                    }

                    @Override
                    public void onAdLoaded() {
                        isAwardAdLoaded = true;
                    }
                });
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the hint interstitial with a request targeted by gender. isHintAdLoaded is true after
     * a load and false after failure or close, and leaving the app through the ad grants one hint
     * on the current game screen.
     */
    public void requestNewHintInterstitial() {

        try {
            try {
                AdRequest adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_MALE).build();
                hintInterstitialAd.loadAd(adRequest);

                hintInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        isHintAdLoaded = false;
                        if (wordLandGame != null) {
                            if (wordLandGame.getScreen() != null && wordLandGame.getScreen() instanceof BaseGameScreen) {
                                final BaseGameScreen baseGameScreen = (BaseGameScreen) wordLandGame.getScreen();
                                if (baseGameScreen != null) {
                                    baseGameScreen.setAdShowing(false);
                                    if (baseGameScreen.isNeedInitializeGame()) {
                                        baseGameScreen.setNeedInitializeGame(false);
                                        Timer.schedule(new Timer.Task()
                                        {
                                            @Override
                                            public void run ()
                                            {
                                                if (baseGameScreen != null) {
                                                    baseGameScreen.setGameLevel();
                                                }
                                            }
                                        }, 1f);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        if (wordLandGame != null) {
                            if (wordLandGame.getScreen() != null && wordLandGame.getScreen() instanceof BaseGameScreen) {
                                final BaseGameScreen baseGameScreen = (BaseGameScreen) wordLandGame.getScreen();
                                if (baseGameScreen != null) {
                                    baseGameScreen.setAdShowing(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        isHintAdLoaded = false;
                    }

                    @Override
                    public void onAdLeftApplication() {

                        if (wordLandGame != null) {
                            if (wordLandGame.getScreen() != null && wordLandGame.getScreen() instanceof BaseGameScreen) {
                                final BaseGameScreen baseGameScreen = (BaseGameScreen) wordLandGame.getScreen();
                                if (baseGameScreen != null) {
                                    baseGameScreen.addNewHint();
                                }
                            }
                        }
                        Tracker mTracker = WordLandApplication.getmTracker();
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("Game").setAction("Ad").setLabel("Video Ad Click").build());
                    }

                    @Override
                    public void onAdLoaded() {
                        isHintAdLoaded = true;
                    }
                });
            }catch (NoSuchMethodError e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the hint ad only when it has finished loading; otherwise nothing happens and the game
     * is not told.
     */
    public void showHintAds(){
        try {
            try {
                if (hintInterstitialAd != null) {
                    if (hintInterstitialAd.isLoaded()) {
                        hintInterstitialAd.show();
                    }
                }
            }catch (NoSuchMethodError e){
                e.printStackTrace();
            }
        }catch (Exception e){

        }
    }
    /**
     * Shows the rewarded video only if loaded; loadAwardAd has to be called again after each close
     * to get another one.
     */
    public void showVideoAd(){
        try {
            try {
                if (mVideoInterstitialAd != null) {
                    if (mVideoInterstitialAd.isLoaded()) {
                        mVideoInterstitialAd.show();
                    }
                }
            }catch (NoSuchMethodError e){
                e.printStackTrace();
            }
        }catch (Exception e){

        }
    }

    /**
     * Tries the gms ads interstitial first and the com.facebook.ads one second; if neither is
     * loaded nothing is shown.
     */
    public void showAd(){
        try {
            try {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else{
                    if(interstitialFBAd != null){
                        if (interstitialFBAd.isAdLoaded()) {
                            interstitialFBAd.show();
                        }
                    }
                }
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 15 and below the com.facebook.ads path is skipped entirely and showAd is used
     * instead; above it, the com.facebook.ads interstitial is tried first with the gms ads one as
     * fallback.
     */
    public void showFbAd(){

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                try {
                    boolean isLoadedImageAd = false;
                    if (interstitialFBAd != null) {
                        if (interstitialFBAd.isAdLoaded()) {
                            interstitialFBAd.show();
                            isLoadedImageAd = true;
                        }
                    }
                    if (!isLoadedImageAd) {
                        if (mInterstitialAd != null) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }
                    }
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            showAd();
        }
    }
    /* GOOGLE ANALYTICS IMPLMENTATION Start*/
    @Override
    public void sendScreen(String screenName) {

        // The screen name set on the tracker stays in effect for later hits until it is changed
        // again.
        Tracker mTracker = WordLandApplication.getmTracker();
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void sendEvent(String category, String action, String label) {

        Tracker mTracker = WordLandApplication.getmTracker();
        mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }
    /* GOOGLE ANALYTICS IMPLMENTATION END*/

    @Override
    public void initialize () {

    }

    @Override
    public void login() {

    }

    @Override
    public boolean isAuthanticated() {
        // Reports the live client connection, not the stored login flag, so it is false while a
        // reconnect is still pending.
        return mGoogleApiClient.isConnected();
	}

    /**
     * When not connected, marking the sign-in as requested lets onConnectionFailed open the
     * resolution screen instead of failing silently.
     */
    @Override
    public void showQuests() {
        Tracker mTracker = WordLandApplication.getmTracker();
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Game").setAction("Menu").setLabel("Quests").build());
        try {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                Intent intent = Games.Quests.getQuestsIntent(mGoogleApiClient, new int[]{2, 101, 3});
                startActivityForResult(intent, RC_QUESTS);
            }else {
                mSignInClicked = true;
                mGoogleApiClient.connect();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
	}

    /**
     * Same pattern as showQuests: opens the achievements screen when connected, otherwise starts a
     * user-requested sign-in.
     */
    @Override
    public void showAchievements() {
        Tracker mTracker = WordLandApplication.getmTracker();
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Game").setAction("Menu").setLabel("Achivements").build());

        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            try {
                startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_ACHIVEMENT);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            mSignInClicked = true;
            mGoogleApiClient.connect();
        }
	}

    /**
     * Opens the screen listing all leaderboards; its RESULT_RECONNECT_REQUIRED result is handled
     * in onActivityResult.
     */
    @Override
    public void showLeaderBoards() {
        Tracker mTracker = WordLandApplication.getmTracker();
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Game").setAction("Menu").setLabel("Leaderboards").build());

        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

            try {
                startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_LEADERBOARD);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            mSignInClicked = true;
            mGoogleApiClient.connect();
        }

	}
	/**
	 * Scores above 30000 are ignored. Connected players have the points added to the stored total
	 * and the whole total submitted, so 12000 plus 500 submits 12500. A logged-in but disconnected
	 * player has the total raised and a connect started, after which getScoreFromGamePlayServices
	 * submits the higher local value. Guests add to the local score through the game's profile
	 * stats listener.
	 */
	@Override
	public void reportScore(long score) {

        if(score <= 30000){
            try {
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    long profileTotalScore = ProfileInfoSharedPreferences.getProfileScore();
                    profileTotalScore += score;
                    ProfileInfoSharedPreferences.setProfileScore(profileTotalScore);
                    Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, GamePlayServiceIds.SCORE_LEADERBOARD_ID, profileTotalScore);
                } else {
                    if (ProfileInfoSharedPreferences.isLogin()) {
                        long profileTotalScore = ProfileInfoSharedPreferences.getProfileScore();
                        profileTotalScore += score;
                        ProfileInfoSharedPreferences.setProfileScore(profileTotalScore);
                        mGoogleApiClient.connect();
                    }else{
                        long scoreLocal = wordLandGame.getProfileStatsListener().getProfileLocalScore();
                        scoreLocal += score;
                        wordLandGame.getProfileStatsListener().setProfileLocalScore(scoreLocal);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
	}

    /**
     * Maps the game's index to a Play Games id through GamePlayServiceIds.IDS; increments made
     * while disconnected are dropped, and any exception, including an index out of range, is
     * swallowed.
     */
    @Override
    public void incrementEvent(int id) {
        try {
            if(mGoogleApiClient != null) {
                if (mGoogleApiClient.isConnected()) {
                    Games.Events.increment(mGoogleApiClient,GamePlayServiceIds.IDS[id],1);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Adds one unlocked word, capped at WORDS_COUNT: a stored 1142 becomes 1143, while a stored
     * 1143 stays as it is. Connected players update the event, the stored count and the words
     * leaderboard together; a logged-in player who is disconnected only updates the stored count
     * and reconnects, and getEventsFromGamePlayServices later adds the difference to the event.
     */
    @Override
    public void reportUnlockedWord() {
         try {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

                int oldCount = ProfileInfoSharedPreferences.getProfileUnLockedWordCount();
                int totalCount = oldCount + 1;
                if(totalCount <= WORDS_COUNT) {
                    Games.Events.increment(mGoogleApiClient,getString(R.string.unlockWords_event),1);
                    ProfileInfoSharedPreferences.setProfileUnLockedWordCount(totalCount);
                    Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, GamePlayServiceIds.UNLOCK_WORDS_LEADERBOARD_ID, totalCount);
                }
            } else {
                if (ProfileInfoSharedPreferences.isLogin()) {
                    int oldCount = ProfileInfoSharedPreferences.getProfileUnLockedWordCount();
                    int totalCount = oldCount + 1;
                    if(totalCount <= WORDS_COUNT) {
                        ProfileInfoSharedPreferences.setProfileUnLockedWordCount(totalCount);
                    }
                    // The connect runs even when the cap stopped the increment.
                    mGoogleApiClient.connect();
                }else{
                    int localCount = wordLandGame.getProfileStatsListener().getProfileLocalUnLockedWordCount();
                    localCount++;
                    if(localCount <= WORDS_COUNT) {
                        wordLandGame.getProfileStatsListener().setProfileLocalUnLockedWordCount(localCount);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
	
	@Override
	public void reportAchievement(int id) {
        // Each overload translates game indexes into Play Games ids through GamePlayServiceIds.IDS
        // before the asynchronous lookup.
        unlockAchivement(GamePlayServiceIds.IDS[id]);
	}

    @Override
    public void reportAchievement(int id, long score) {
        unlockAchivement(GamePlayServiceIds.IDS[id], score);
    }

    @Override
    public void reportAchievement(int id, int revealId, long score) {
        unlockAndRevealAchivement(GamePlayServiceIds.IDS[id], GamePlayServiceIds.IDS[revealId], score);
    }


    @Override
    public void revealAchievement(int id) {
        revealAchivement(GamePlayServiceIds.IDS[id]);
    }

    @Override
    public void getPlayerStats() {
        // The three fetches run asynchronously and independently; when disconnected each one
        // starts its own connect.
        getScoreFromGamePlayServices();
        getEventsFromGamePlayServices();
        getQuestsFromGamePlayServices();
    }

    @Override
	public void openSettings() {
        Tracker mTracker = WordLandApplication.getmTracker();
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Game").setAction("Menu").setLabel("Settings").build());
        // The settings screen's result comes back through onActivityResult with the SETTINGS code,
        // where a sign-out request is handled.
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivityForResult(intent, SETTINGS);
	}

    @Override
    public void openMarketUrl () {
        // Stats are saved before the store page opens; a device without an app for market URIs
        // throws, which is caught and printed.
        try {
            // SAVE CHANGED DATA
            Stats.saveAppData();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obrilio.wordland")));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public boolean canShowRateAppPopup () {
        // Returns true once at most: on a launch where the start count is exactly 6 and the dialog
        // flag is unset. The flag is stored at once, so later calls, and launches with any other
        // count, return false.
        boolean canShow = false;
        if(!ProfileInfoSharedPreferences.isRateDialogShown() && ProfileInfoSharedPreferences.getStartCount() == 6){
            ProfileInfoSharedPreferences.setIsRateDialogShown(true);
            // SAVE CHANGED DATA
            Stats.saveAppData();
            canShow = true;
        }
        return canShow;
    }

    @Override
    public void changeVisibilitySignInButon(final boolean visibility) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A request to show still hides the button when the profile is marked as logged
                // in; hiding is unconditional.
                if(visibility){
                    if(!ProfileInfoSharedPreferences.isLogin()){
                        signInButton.setVisibility(View.VISIBLE);
                    }else{
                        signInButton.setVisibility(View.GONE);
                    }
                }else{
                    signInButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Request code for the storage permission request, matched in onRequestPermissionsResult.
     */
    private static final int ACCESS_PERMISSION_REQUEST_CODE = 2909;

    /**
     * Requests both storage permissions one second later through a libGDX Timer task; it does
     * nothing below API 23.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void grantPermission(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Timer.schedule(new Timer.Task()
            {
                @Override
                public void run()
                {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            ACCESS_PERMISSION_REQUEST_CODE);
                }
            },1f);
        }
    }

    /**
     * Below API 23 this is always true; from API 23 both read and write storage permissions must
     * be granted. The storage getters and setters call it on every access.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermissionsGranted(){
        boolean canProcess = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int hasWriteExternalStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasReadExternalStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            
            if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED || hasReadExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                canProcess = false;
            }
            
        }
        return canProcess;
    }

    /**
     * Shows a non-cancelable dialog with the given message: the positive button checks the
     * permissions again and re-requests them if still missing, the negative button only closes the
     * dialog.
     */
    private void showPermissionAlertPopup (String message) {
        try {
            // 1. Instantiate an AlertDialog.Builder with its constructor
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Uyarı");

            // 2. Chain together various setter methods to set the dialog characteristics
            alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    boolean canProcess = true;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        canProcess = checkPermissionsGranted();
                    }
                    if(!canProcess){
                        grantPermission();
                    }
                }
            }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    //  Action for 'NO' Button
                    dialog.cancel();
                }
            });

            // 3. Get the AlertDialog from create()
            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();

        }catch (Exception e){

        }
    }

    /**
     * Empty result arrays, which arrive when a request is interrupted, are ignored without
     * reaching the default branch. Only the first result is checked, which for this request code
     * is the write permission as ordered in grantPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(grantResults != null && grantResults.length != 0 && permissions != null && permissions.length != 0) {
            switch (requestCode) {
                case ACCESS_PERMISSION_REQUEST_CODE: {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("Permissions", "Permission Granted: " + permissions[0]);
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        Log.d("Permissions", "Permission Denied: " + permissions[0]);
                        // The rationale dialog appears only while the system still allows asking;
                        // after the user chooses not to be asked again this returns false and
                        // nothing is shown.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showPermissionAlertPopup("Bu izin istatistik verilerinizin tutulmasını sağlar, aksi halde uygulama her baştan açıldığında veriler silinecektir. İzin ayarları tekrar gösterilsin mi?");
                        }
                    }
                    break;
                }
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Loads all achievements with a forced reload and unlocks the given id only if it is neither
     * unlocked nor hidden, so a hidden achievement must be revealed first. The loop stops at the
     * matching id and the buffer is released afterwards.
     */
    public void unlockAchivement(final String achievementId) {

        try {
            if (mGoogleApiClient != null) {
                if (mGoogleApiClient.isConnected()) {
                    PendingResult<Achievements.LoadAchievementsResult> pendingResult = Games.Achievements.load(mGoogleApiClient, true);
                    pendingResult.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
                        @Override
                        public void onResult(@NonNull Achievements.LoadAchievementsResult loadAchievementsResult) {

                            try {

                                AchievementBuffer respAch = loadAchievementsResult.getAchievements();
                                Iterator<Achievement> it = respAch.iterator();
                                while (it.hasNext()) {
                                    Achievement achievement = it.next();
                                    if (achievementId.equals(achievement.getAchievementId())) {
                                        if (achievement.getState() != Achievement.STATE_UNLOCKED) {
                                            // So this is our achievement, and not unlocked - yet!
                                            if (achievement.getState() != Achievement.STATE_HIDDEN) {
                                                // The achievement is already made visible in the achievement list
                                                if (mGoogleApiClient != null) {
                                                    if (mGoogleApiClient.isConnected()) {
                                                        try {
                                                            Games.Achievements.unlock(mGoogleApiClient, achievementId);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                                respAch.release();
                            } catch (Exception e) {

                            }
                        }
                    });

                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Same lookup as the one-argument overload, but the score is added through reportScore only
     * when this call issues the unlock, so an achievement that is already unlocked or still hidden
     * adds no points.
     */
    public void unlockAchivement(final String achievementId, final long score) {

        try {
            if (mGoogleApiClient != null) {
                if (mGoogleApiClient.isConnected()) {
                    PendingResult<Achievements.LoadAchievementsResult> pendingResult = Games.Achievements.load(mGoogleApiClient, true);
                    pendingResult.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
                        @Override
                        public void onResult(@NonNull Achievements.LoadAchievementsResult loadAchievementsResult) {

                            try {
                                if (loadAchievementsResult != null) {
                                    if (loadAchievementsResult.getAchievements() != null) {
                                        AchievementBuffer respAch = loadAchievementsResult.getAchievements();
                                        Iterator<Achievement> it = respAch.iterator();
                                        while (it.hasNext()) {
                                            Achievement achievement = it.next();
                                            if (achievementId.equals(achievement.getAchievementId())) {
                                                if (achievement.getState() != Achievement.STATE_UNLOCKED) {
                                                    // So this is our achievement, and not unlocked - yet!
                                                    if (achievement.getState() != Achievement.STATE_HIDDEN) {
                                                        // The achievement is already made visible in the achievement list
                                                        if (mGoogleApiClient != null) {
                                                            if (mGoogleApiClient.isConnected()) {
                                                                try {
                                                                    Games.Achievements.unlock(mGoogleApiClient, achievementId);
                                                                    reportScore(score);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        respAch.release();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    });

                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Unlocks the first achievement and reveals the second in the same step; the reveal and the
     * score happen only when the unlock is issued, under the same state rules as unlockAchivement.
     */
    public void unlockAndRevealAchivement(final String unlockAchivementId, final String revealAchievementId, final long score) {
        try {
            if (mGoogleApiClient != null) {
                if (mGoogleApiClient.isConnected()) {

                    PendingResult<Achievements.LoadAchievementsResult> pendingResult = Games.Achievements.load(mGoogleApiClient, true);
                    pendingResult.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
                        @Override
                        public void onResult(@NonNull Achievements.LoadAchievementsResult loadAchievementsResult) {

                            try {
                                if (loadAchievementsResult != null) {
                                    if (loadAchievementsResult.getAchievements() != null) {
                                        AchievementBuffer respAch = loadAchievementsResult.getAchievements();
                                        Iterator<Achievement> it = respAch.iterator();
                                        while (it.hasNext()) {
                                            Achievement achievement = it.next();
                                            if (unlockAchivementId.equals(achievement.getAchievementId())) {
                                                if (achievement.getState() != Achievement.STATE_UNLOCKED) {
                                                    // So this is our achievement, and not unlocked - yet!
                                                    if (achievement.getState() != Achievement.STATE_HIDDEN) {
                                                        // The achievement is already made visible in the achievement list
                                                        if (mGoogleApiClient != null) {
                                                            if (mGoogleApiClient.isConnected()) {
                                                                try {
                                                                    Games.Achievements.unlock(mGoogleApiClient, unlockAchivementId);
                                                                    Games.Achievements.reveal(mGoogleApiClient, revealAchievementId);
                                                                    reportScore(score);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        respAch.release();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Reveals the achievement only while it is hidden; visible or unlocked ones are left alone.
     * Both the achievement buffer and the result itself are released at the end.
     */
    public void revealAchivement(final String achievementId) {
        try {
            if (mGoogleApiClient != null) {

                if (mGoogleApiClient.isConnected()) {
                    PendingResult<Achievements.LoadAchievementsResult> pendingResult = Games.Achievements.load(mGoogleApiClient, true);
                    pendingResult.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
                        @Override
                        public void onResult(@NonNull Achievements.LoadAchievementsResult loadAchievementsResult) {

                            if (loadAchievementsResult != null) {
                                if (loadAchievementsResult.getAchievements() != null) {
                                    AchievementBuffer respAch = loadAchievementsResult.getAchievements();
                                    Iterator<Achievement> it = respAch.iterator();
                                    while (it.hasNext()) {
                                        Achievement achievement = it.next();
                                        if (achievementId.equals(achievement.getAchievementId())) {
                                            if (achievement.getState() == Achievement.STATE_HIDDEN) {
                                                if (mGoogleApiClient != null) {
                                                    if (mGoogleApiClient.isConnected()) {
                                                        try {
                                                            Games.Achievements.reveal(mGoogleApiClient, achievementId);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    respAch.release();
                                }
                            }
                            if (loadAchievementsResult != null) {
                                loadAchievementsResult.release();
                            }
                        }
                    });
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

}
