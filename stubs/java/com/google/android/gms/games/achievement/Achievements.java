// Plain stand-in for Google Play services' Achievements API, written for this project (no real
// service): loads, unlocks and reveals the achievements held by the in-memory GameServer.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.GameServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Achievements {

    public static final class LoadAchievementsResult {
        private final AchievementBuffer achievements;

        LoadAchievementsResult(AchievementBuffer achievements) {
            this.achievements = achievements;
        }

        public AchievementBuffer getAchievements() {
            return achievements;
        }

        public void release() {
            achievements.release();
        }
    }

    public Achievements() {
    }

    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        GameServer.requireConnected(client);
        List<Achievement> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : GameServer.get().getAchievements().entrySet()) {
            list.add(new Achievement(entry.getKey(), entry.getValue()));
        }
        return new PendingResult<>(new LoadAchievementsResult(new AchievementBuffer(list)));
    }

    /** Unlocks a revealed achievement; hidden and unlocked ones stay as they are. */
    public void unlock(GoogleApiClient client, String id) {
        GameServer.requireConnected(client);
        // Unlike the real API, which unlocks a hidden achievement and reveals it.
        GameServer.get().unlockAchievement(id);
    }

    /** Reveals a hidden achievement; others stay as they are. */
    public void reveal(GoogleApiClient client, String id) {
        GameServer.requireConnected(client);
        GameServer.get().revealAchievement(id);
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        GameServer.requireConnected(client);
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }
}
