// Plain stand-in for Google Play services' Leaderboards API, written for this project (no real
// service): the in-memory GameServer keeps the player's best submitted score per leaderboard; the
// player is the only one, so a submitted score ranks first.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.GameServer;

public final class Leaderboards {

    public static final class LeaderboardScore {
        private final long rawScore;
        private final long rank;

        LeaderboardScore(long rawScore, long rank) {
            this.rawScore = rawScore;
            this.rank = rank;
        }

        public long getRawScore() {
            return rawScore;
        }

        public long getRank() {
            return rank;
        }
    }

    public static final class LoadPlayerScoreResult {
        private final LeaderboardScore score;

        LoadPlayerScoreResult(LeaderboardScore score) {
            this.score = score;
        }

        /** The player's score, or null when none was submitted. */
        public LeaderboardScore getScore() {
            return score;
        }
    }

    public Leaderboards() {
    }

    public void submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
        GameServer.requireConnected(client);
        GameServer.get().submitScore(leaderboardId, score);
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
        GameServer.requireConnected(client);
        // Span and collection are ignored here; the real call loads the score of that variant.
        Long best = GameServer.get().getBestScore(leaderboardId);
        // One player on the server: nobody ranks above a submitted score.
        LeaderboardScore score = best == null ? null : new LeaderboardScore(best, 1);
        return new PendingResult<>(new LoadPlayerScoreResult(score));
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        GameServer.requireConnected(client);
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
    }
}
