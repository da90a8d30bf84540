// Plain stand-in for Google Play services' GamesActivityResultCodes, written for this project (no
// real service): the result a games screen returns when the client must reconnect.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {

    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    private GamesActivityResultCodes() {
    }
}
