// Plain stand-in for Google Play services' QuestBuffer, written for this project (no real
// service): the quests of one load; empty once released.
package com.google.android.gms.games.quest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class QuestBuffer implements Iterable<Quest> {

    private final List<Quest> quests;

    QuestBuffer(List<Quest> quests) {
        this.quests = new ArrayList<>(quests);
    }

    @Override
    public Iterator<Quest> iterator() {
        return quests.iterator();
    }

    public int getCount() {
        return quests.size();
    }

    public void release() {
        quests.clear();
    }
}
