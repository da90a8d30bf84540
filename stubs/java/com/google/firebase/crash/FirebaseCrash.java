// Plain stand-in for Firebase Crash Reporting's FirebaseCrash, written for this project (no real
// service): it keeps the collection flag and reports nothing.
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {

    private static boolean crashCollectionEnabled;

    private FirebaseCrash() {
    }

    public static void setCrashCollectionEnabled(boolean enabled) {
        crashCollectionEnabled = enabled;
        Log.i("FirebaseCrash", "crash collection " + (enabled ? "enabled" : "disabled"));
    }
}
