// Plain stand-in for Google Play services' PlayerStats, written for this project (no real
// service): the player's sessions (connects) and days between the last two connects.
package com.google.android.gms.games.stats;

public final class PlayerStats {

    private final int numberOfSessions;
    private final int daysSinceLastPlayed;

    PlayerStats(int numberOfSessions, int daysSinceLastPlayed) {
        this.numberOfSessions = numberOfSessions;
        this.daysSinceLastPlayed = daysSinceLastPlayed;
    }

    public int getNumberOfSessions() {
        return numberOfSessions;
    }

    public int getDaysSinceLastPlayed() {
        return daysSinceLastPlayed;
    }
}
