// Plain stand-in for the Google Play Games servers, written for this project (no real service):
// the one in-memory game server of this process. It holds the device account (name, signed in or
// not), the console tables (leaderboards, events, achievements, quests) with the player's values,
// and the session count. Games and GoogleApiClient read and change it; results reach the app on
// the main looper.
package com.google.android.gms.games;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.quest.Quests;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GameServer {

    // ---- The game's console table ----

    private static final String[] LEADERBOARDS = {
            "CgkIxK-sobcSEAIQAg", // score
            "CgkIxK-sobcSEAIQAw", // unlocked words
    };

    // Listed in this order, the unlocked-words event last.
    private static final String[] EVENTS = {
            "CgkIxK-sobcSEAIQEQ", // solved within 5 rows at the first try
            "CgkIxK-sobcSEAIQEg", // solved within 4 rows at the first try
            "CgkIxK-sobcSEAIQEw", // solved within 3 rows at the first try
            "CgkIxK-sobcSEAIQFg", // unlocked words
    };

    // Those the game reveals itself start hidden, the others revealed.
    private static final Object[][] ACHIEVEMENTS = {
            {"CgkIxK-sobcSEAIQBA", Achievement.STATE_REVEALED}, // welcome
            {"CgkIxK-sobcSEAIQBQ", Achievement.STATE_REVEALED}, // head shot
            {"CgkIxK-sobcSEAIQBg", Achievement.STATE_REVEALED}, // fastest 1
            {"CgkIxK-sobcSEAIQBw", Achievement.STATE_HIDDEN},   // fastest 2
            {"CgkIxK-sobcSEAIQCA", Achievement.STATE_HIDDEN},   // fastest 3
            {"CgkIxK-sobcSEAIQFQ", Achievement.STATE_HIDDEN},   // fastest 4
            {"CgkIxK-sobcSEAIQEQ", Achievement.STATE_REVEALED}, // my day 1 (5 words a day)
            {"CgkIxK-sobcSEAIQEg", Achievement.STATE_HIDDEN},   // my day 2 (10 words a day)
            {"CgkIxK-sobcSEAIQEw", Achievement.STATE_HIDDEN},   // my day 3 (20 words a day)
            {"CgkIxK-sobcSEAIQFA", Achievement.STATE_HIDDEN},   // my day 4 (50 words a day)
            {"CgkIxK-sobcSEAIQCg", Achievement.STATE_HIDDEN},   // bonus 10
            {"CgkIxK-sobcSEAIQCw", Achievement.STATE_HIDDEN},   // bonus 50
            {"CgkIxK-sobcSEAIQDA", Achievement.STATE_HIDDEN},   // bonus 100
            {"CgkIxK-sobcSEAIQDQ", Achievement.STATE_HIDDEN},   // bonus 250
            {"CgkIxK-sobcSEAIQDg", Achievement.STATE_HIDDEN},   // bonus 500
            {"CgkIxK-sobcSEAIQDw", Achievement.STATE_HIDDEN},   // bonus 750
            {"CgkIxK-sobcSEAIQFw", Achievement.STATE_HIDDEN},   // bonus 1000
    };

    // Quest id, the event it counts, the target, the milestone's reward data.
    private static final Object[][] QUESTS = {
            {"kelime_avcisi", "CgkIxK-sobcSEAIQFg", 3,
                    "{\"score\":500,\"message\":\"Tebrikler! 3 yeni kelime açtınız, 500 puan kazandınız.\"}"},
            {"ilk_denemede", "CgkIxK-sobcSEAIQEQ", 5,
                    "{\"score\":1000,\"message\":\"Harika! 5 kelimeyi ilk denemede buldunuz, 1000 puan kazandınız.\"}"},
            {"gizli_odul", "CgkIxK-sobcSEAIQEw", 2, "gizli ödül"},
    };

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static GameServer instance = new GameServer();

    public static synchronized GameServer get() {
        return instance;
    }

    /** Starts a fresh server: account "Oyuncu", signed out, the console tables at their start. */
    public static synchronized void reset() {
        instance = new GameServer();
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void requireConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    private static final class QuestRow {
        final String questId;
        final String eventId;
        final int target;
        final byte[] rewardData;
        int state = Quest.STATE_OPEN;
        boolean claimed;
        boolean reported;

        QuestRow(Object[] row) {
            questId = (String) row[0];
            eventId = (String) row[1];
            target = (Integer) row[2];
            rewardData = ((String) row[3]).getBytes(StandardCharsets.UTF_8);
        }

        String milestoneId() {
            return questId + "_m1";
        }

        Quest snapshot() {
            return new Quest(questId, state, milestoneId(), rewardData.clone());
        }

        boolean selected(int[] selectors) {
            for (int selector : selectors) {
                if (selector == Quests.SELECT_COMPLETED_UNCLAIMED
                        ? state == Quest.STATE_COMPLETED && !claimed : selector == state) {
                    return true;
                }
            }
            return false;
        }
    }

    private String accountName = "Oyuncu";
    private Object signIn;
    private int sessions;
    private long lastConnect;
    private long previousConnect;
    private final Map<String, Long> leaderboards = new LinkedHashMap<>();
    private final Map<String, Long> events = new LinkedHashMap<>();
    private final Map<String, Integer> achievements = new LinkedHashMap<>();
    private final List<QuestRow> quests = new ArrayList<>();
    private final Map<GoogleApiClient, QuestUpdateListener> questListeners = new LinkedHashMap<>();

    private GameServer() {
        for (String id : LEADERBOARDS) {
            leaderboards.put(id, null);
        }
        for (String id : EVENTS) {
            events.put(id, 0L);
        }
        for (Object[] row : ACHIEVEMENTS) {
            achievements.put((String) row[0], (Integer) row[1]);
        }
        for (Object[] row : QUESTS) {
            quests.add(new QuestRow(row));
        }
    }

    // ---- Account and sessions ----

    public synchronized String getAccountName() {
        return accountName;
    }

    public synchronized void setAccountName(String name) {
        accountName = name;
    }

    public synchronized boolean isSignedIn() {
        return signIn != null;
    }

    /** The current sign-in of the account (null when signed out); clients connect under it. */
    public synchronized Object currentSignIn() {
        return signIn;
    }

    public synchronized void signIn() {
        if (signIn == null) {
            signIn = new Object();
        }
    }

    public synchronized void signOut() {
        signIn = null;
    }

    public synchronized void countSession() {
        sessions++;
        previousConnect = lastConnect;
        lastConnect = SystemClock.elapsedRealtime();
    }

    public synchronized int getNumberOfSessions() {
        return sessions;
    }

    public synchronized int getDaysSinceLastPlayed() {
        return sessions < 2 ? 0 : (int) ((lastConnect - previousConnect) / DAY_MS);
    }

    // ---- Leaderboards ----

    /** Keeps the best score submitted to a leaderboard of the console. */
    public synchronized void submitScore(String leaderboardId, long score) {
        if (leaderboards.containsKey(leaderboardId)) {
            Long best = leaderboards.get(leaderboardId);
            // A higher score always wins here; a real leaderboard can be set to rank lower scores
            // first.
            if (best == null || score > best) {
                leaderboards.put(leaderboardId, score);
            }
        }
    }

    /** The player's best score on the leaderboard, null when none was submitted. */
    public synchronized Long getBestScore(String leaderboardId) {
        return leaderboards.get(leaderboardId);
    }

    // ---- Events and quests ----

    public synchronized Map<String, Long> getEvents() {
        return new LinkedHashMap<>(events);
    }

    public synchronized void incrementEvent(String eventId, int amount) {
        if (amount < 0) {
            throw new IllegalArgumentException("increment must be >= 0: " + amount);
        }
        Long value = events.get(eventId);
        events.put(eventId, (value == null ? 0L : value) + amount);
        for (QuestRow row : quests) {
            if (row.state == Quest.STATE_OPEN && events.get(row.eventId) != null
                    && events.get(row.eventId) >= row.target) {
                row.state = Quest.STATE_COMPLETED;
            }
        }
        reportCompletedQuests();
    }

    public synchronized List<Quest> getQuests(int[] selectors) {
        List<Quest> selected = new ArrayList<>();
        for (QuestRow row : quests) {
            if (row.selected(selectors)) {
                selected.add(row.snapshot());
            }
        }
        return selected;
    }

    public synchronized void claimQuest(String questId, String milestoneId) {
        for (QuestRow row : quests) {
            if (row.questId.equals(questId) && row.milestoneId().equals(milestoneId)
                    && row.state == Quest.STATE_COMPLETED) {
                row.claimed = true;
            }
        }
    }

    public synchronized void registerQuestUpdateListener(GoogleApiClient client,
                                                         QuestUpdateListener listener) {
        questListeners.put(client, listener);
        reportCompletedQuests();
    }

    // Each completed quest is reported once, to the listeners of the connected clients; while no
    // such listener is registered, the report waits for one.
    private void reportCompletedQuests() {
        final List<QuestUpdateListener> listeners = new ArrayList<>();
        for (Map.Entry<GoogleApiClient, QuestUpdateListener> entry : questListeners.entrySet()) {
            if (entry.getKey().isConnected()) {
                listeners.add(entry.getValue());
            }
        }
        if (listeners.isEmpty()) {
            return;
        }
        for (QuestRow row : quests) {
            if (row.state == Quest.STATE_COMPLETED && !row.reported) {
                row.reported = true;
                final Quest quest = row.snapshot();
                for (final QuestUpdateListener listener : listeners) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onQuestCompleted(quest);
                        }
                    });
                }
            }
        }
    }

    // ---- Achievements ----

    public synchronized Map<String, Integer> getAchievements() {
        return new LinkedHashMap<>(achievements);
    }

    public synchronized void unlockAchievement(String id) {
        if (Integer.valueOf(Achievement.STATE_REVEALED).equals(achievements.get(id))) {
            achievements.put(id, Achievement.STATE_UNLOCKED);
        }
    }

    public synchronized void revealAchievement(String id) {
        if (Integer.valueOf(Achievement.STATE_HIDDEN).equals(achievements.get(id))) {
            achievements.put(id, Achievement.STATE_REVEALED);
        }
    }
}
