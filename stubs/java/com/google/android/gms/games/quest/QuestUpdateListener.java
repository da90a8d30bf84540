// Plain stand-in for Google Play services' QuestUpdateListener, written for this project (no real
// service): told on the main looper when a quest is completed.
package com.google.android.gms.games.quest;

public interface QuestUpdateListener {
    void onQuestCompleted(Quest quest);
}
