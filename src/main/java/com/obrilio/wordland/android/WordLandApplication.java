/*
 * Application subclass that holds process-wide state in static fields: the instance itself, a
 * Stats object, the application context, display metrics and a Google Analytics tracker. onCreate
 * fills all of these before any activity runs, so other classes read them directly or through the
 * static getters. It also reports the app version and device details. MultiDex is installed when
 * the base context is attached.
 */
package com.obrilio.wordland.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crash.FirebaseCrash;
import com.obrilio.wordland.R;
import com.obrilio.wordland.android.model.Stats;

public class WordLandApplication extends Application {

    private static Tracker mTracker;

    private static WordLandApplication instance;
    public static Stats stats;
    public static Context context;
    public static DisplayMetrics metrics;


    public void onCreate() {
        super.onCreate();
        // The statics are assigned before initializeGa and the display query, so code that runs
        // later in startup already sees them.
        instance = this;
        stats = new Stats();
        context = getApplicationContext();
        initializeGa();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        // The metrics are a single snapshot of the default display, taken once at startup.
        wm.getDefaultDisplay().getMetrics(metrics);
        FirebaseCrash.setCrashCollectionEnabled(true);

    }

    public static WordLandApplication getInstance() {
        return instance;
    }

    public static Tracker getmTracker() {
        return mTracker;
    }

    private void initializeGa() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        // The tracker is built from the analitics XML resource and shared through getmTracker.
        mTracker = analytics.newTracker(R.xml.analitics);
        analytics.getLogger().setLogLevel(1);
    }

    public static void infoLog(String TAG, String text) {
    }

    public static void errorLog(String TAG, String text) {
    }

    public static void exceptionLog(Exception e) {
    }

    /**
     * Reads versionName through the static context, so onCreate must already have run. If the
     * package lookup fails, the method returns "1.0.0".
     */
    public String getAppVersion() {
        String version = "1.0.0";
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "1.0.0";
        }
        return version;
    }

    public String getDeviceModel(){
        return String.valueOf(Build.MODEL);
    }

    public String getDeviceManufacturer(){
        return String.valueOf(Build.MANUFACTURER);
    }

    public String getOperatingSystemVersion(){
        // Returns the API level as text, for example "23" on a device with SDK level 23.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }

}
