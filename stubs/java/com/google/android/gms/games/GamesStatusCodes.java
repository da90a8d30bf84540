// Plain stand-in for Google Play services' GamesStatusCodes, written for this project (no real
// service).
package com.google.android.gms.games;

public final class GamesStatusCodes {

    public static final int STATUS_OK = 0;

    private GamesStatusCodes() {
    }
}
