// Plain stand-in for Google Play services' Quest, written for this project (no real service): a
// quest of the console table as loaded from the in-memory GameServer, with its one milestone.
package com.google.android.gms.games.quest;

public final class Quest {

    public static final int STATE_OPEN = 2;
    public static final int STATE_COMPLETED = 4;

    public static final class Milestone {
        private final String milestoneId;
        private final byte[] completionRewardData;

        Milestone(String milestoneId, byte[] completionRewardData) {
            this.milestoneId = milestoneId;
            this.completionRewardData = completionRewardData;
        }

        public String getMilestoneId() {
            return milestoneId;
        }

        public byte[] getCompletionRewardData() {
            return completionRewardData.clone();
        }
    }

    private final String questId;
    private final int state;
    private final Milestone milestone;

    public Quest(String questId, int state, String milestoneId, byte[] rewardData) {
        this.questId = questId;
        this.state = state;
        this.milestone = new Milestone(milestoneId, rewardData);
    }

    public String getQuestId() {
        return questId;
    }

    public int getState() {
        return state;
    }

    public Milestone getCurrentMilestone() {
        return milestone;
    }
}
