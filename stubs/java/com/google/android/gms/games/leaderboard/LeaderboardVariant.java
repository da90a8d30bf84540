// Plain stand-in for Google Play services' LeaderboardVariant, written for this project (no real
// service): the time span and collection constants the game asks for.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardVariant {

    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;

    private LeaderboardVariant() {
    }
}
