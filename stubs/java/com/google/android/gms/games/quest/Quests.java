// Plain stand-in for Google Play services' Quests API, written for this project (no real
// service): quests of the in-memory GameServer are open (2) until the event they count reaches
// the target, then completed (4); loads select by state, 101 meaning completed and unclaimed.
package com.google.android.gms.games.quest;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GameServer;
import com.google.android.gms.games.GamesStatusCodes;

public final class Quests {

    public static final int SELECT_COMPLETED_UNCLAIMED = 101;

    public static final class LoadQuestsResult {
        private final Status status;
        private final QuestBuffer quests;

        LoadQuestsResult(Status status, QuestBuffer quests) {
            this.status = status;
            this.quests = quests;
        }

        public Status getStatus() {
            return status;
        }

        public QuestBuffer getQuests() {
            return quests;
        }
    }

    public Quests() {
    }

    public PendingResult<LoadQuestsResult> load(GoogleApiClient client, int[] questSelectors,
                                                int sortOrder, boolean forceReload) {
        GameServer.requireConnected(client);
        // sortOrder and forceReload are ignored here, while Play Games sorts the quests by
        // sortOrder.
        QuestBuffer quests = new QuestBuffer(GameServer.get().getQuests(questSelectors));
        return new PendingResult<>(new LoadQuestsResult(
                new Status(GamesStatusCodes.STATUS_OK, "STATUS_OK"), quests));
    }

    /** Marks the milestone of a completed quest claimed. */
    public void claim(GoogleApiClient client, String questId, String milestoneId) {
        GameServer.requireConnected(client);
        GameServer.get().claimQuest(questId, milestoneId);
    }

    public void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener) {
        GameServer.requireConnected(client);
        GameServer.get().registerQuestUpdateListener(client, listener);
    }

    public Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors) {
        GameServer.requireConnected(client);
        return new Intent("com.google.android.gms.games.SHOW_QUESTS")
                .putExtra("questSelectors", questSelectors);
    }
}
