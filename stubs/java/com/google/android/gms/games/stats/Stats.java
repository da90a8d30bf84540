// Plain stand-in for Google Play services' Stats API, written for this project (no real service):
// the player's stats as counted by the in-memory GameServer.
package com.google.android.gms.games.stats;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GameServer;
import com.google.android.gms.games.GamesStatusCodes;

public final class Stats {

    public static final class LoadPlayerStatsResult {
        private final Status status;
        private final PlayerStats playerStats;

        LoadPlayerStatsResult(Status status, PlayerStats playerStats) {
            this.status = status;
            this.playerStats = playerStats;
        }

        public Status getStatus() {
            return status;
        }

        public PlayerStats getPlayerStats() {
            return playerStats;
        }
    }

    public Stats() {
    }

    /**
     * forceReload is ignored and the status is always STATUS_OK, unlike Play Games, which can
     * reload from the network and report failures.
     */
    public PendingResult<LoadPlayerStatsResult> loadPlayerStats(GoogleApiClient client,
                                                                boolean forceReload) {
        GameServer.requireConnected(client);
        GameServer server = GameServer.get();
        PlayerStats stats = new PlayerStats(server.getNumberOfSessions(),
                server.getDaysSinceLastPlayed());
        return new PendingResult<>(new LoadPlayerStatsResult(
                new Status(GamesStatusCodes.STATUS_OK, "STATUS_OK"), stats));
    }
}
