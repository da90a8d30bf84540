// Plain stand-in for Google Play services' Games entry point, written for this project (no real
// service): the Games API and its parts, all answered by the in-memory GameServer.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.quest.Quests;

public final class Games {

    public static final GoogleApiClient.Api API = new GoogleApiClient.Api("Games.API");

    public static final PlayersApi Players = new PlayersApi();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Events Events = new Events();
    public static final Achievements Achievements = new Achievements();
    public static final Quests Quests = new Quests();
    public static final com.google.android.gms.games.stats.Stats Stats =
            new com.google.android.gms.games.stats.Stats();

    private Games() {
    }

    /** Signs the device account out of the game server. */
    public static void signOut(GoogleApiClient client) {
        GameServer.requireConnected(client);
        GameServer.get().signOut();
    }

    public static final class PlayersApi {
        private PlayersApi() {
        }

        public Player getCurrentPlayer(GoogleApiClient client) {
            GameServer.requireConnected(client);
            return new Player(client.getContext(), GameServer.get().getAccountName());
        }
    }
}
